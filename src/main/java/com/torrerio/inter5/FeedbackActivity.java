/*
 * Collects a free-text message and hands it to whatever app answers an e-mail send intent. The
 * subject is the app name followed by " feedback". onCreate wires the send button to this
 * activity's onClick, which checks the trimmed text before building the intent. The toolbar's up
 * arrow only finishes the screen.
 */
package com.torrerio.inter5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torrerio.inter5.test.R;

/**
 * Takes a message from the user and hands it to an e-mail app.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    EditText messageInput;
    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Contact us");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        messageInput = (EditText) findViewById(R.id.etFeedbackMessage);
        sendButton = (Button) findViewById(R.id.btnSendFeedback);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a message of only spaces count as empty, so it gets the inline error
        // instead of being sent.
        String message = messageInput.getText().toString().trim();
        if (message.isEmpty()) {
            messageInput.setError("Write your message first!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the handlers to e-mail apps. If none is installed,
        // startActivity throws and the toast below is shown instead.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No e-mail app found!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
