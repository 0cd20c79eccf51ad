#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts the classes of every AAR dependency on the
# class path (target/classes), then makes R for the app and the libraries with one aapt call,
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root="$PWD"
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
    echo "installing aapt and android-framework-res"
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p target/classes target/gen target/exploded target/test-classes/com/android/tools
res_args=()
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="target/exploded/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -J target/gen -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$framework" ${extra:+--extra-packages "$extra"} \
    -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.torrerio.inter5.test
EOF
