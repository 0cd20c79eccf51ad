/*
 * Holds a course's English conversation practice material as a single in-memory list that is built
 * once, when the class is first used. The list is split into twelve numbered units, and each unit
 * covers one everyday topic such as small talk or money. Callers either read the whole list
 * through rows or ask rowsForUnit for one unit's entries. rowsForUnit works by scanning that same
 * shared list, so the units exist only as runs of entries that carry the same integer. Nothing
 * else is stored, and no call has to come before another.
 */
package com.torrerio.inter5.content;

import com.torrerio.inter5.data.ContentItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Has only static members, so callers use Dialogues.rows and Dialogues.rowsForUnit directly and
 * never need an instance. The list holds 114 entries: twelve "title" entries and 102 "ROW"
 * entries. Most ROW texts are short dialogues. Each turn starts with a speaker letter, a colon and
 * a tab, and turns are separated by a newline. Unit 10's ROW texts are single descriptions with no
 * speaker prefix, so a renderer that splits on newlines or expects "A:" must allow for that. A few
 * texts contain long runs of spaces, and these are passed through unchanged.
 */
public final class Dialogues {
    // Each unit starts with a "title" entry followed by its "ROW" dialogue entries.
    public static ArrayList<ContentItem> rows = new ArrayList<>(Arrays.asList(
        new ContentItem("title", 1, "Everyday situations", "title"),
        new ContentItem("eday_english_unit01_01", 1, "A:	I need to make an appointment. It’s quite urgent. I’ve lost a filling.\nB:	We have a cancellation this afternoon. 2.45, if that’s OK?", "ROW"),
        new ContentItem("eday_english_unit01_02", 1, "A:	A medium latte and a muffin, please.\nB:	Have here or take away?", "ROW"),
        new ContentItem("eday_english_unit01_03", 1, "A:	I can’t make the meeting. I’m stuck in traffic.\nB:	Never mind. We’ll start without you and brief you later.", "ROW"),
        new ContentItem("eday_english_unit01_04", 1, "A:	Can you put in your PIN number and press ‘Enter’?\nB:	Oh no! I can’t remember my number for this card. Oh, what is it?", "ROW"),
        new ContentItem("eday_english_unit01_05", 1, "A:	Sparkling or still? And do you want ice and lemon in it?\nB:	Sparkling, please. Ice but no lemon.", "ROW"),
        new ContentItem("eday_english_unit01_06", 1, "A:	I don’t think you’ve met Greg. He’s joining us from our New York office.\nB:	Hello. Good to meet you. I’ve heard a lot about you.", "ROW"),
        new ContentItem("eday_english_unit01_07", 1, "A:	How many bags are you checking in?\nB:	Just the one.", "ROW"),
        new ContentItem("eday_english_unit01_08", 1, "A:	The lift’s on your right. Would you like someone to help you with your luggage?\nB:	No, thank you. I’ll manage.", "ROW"),
        new ContentItem("eday_english_unit01_09", 1, "A:	There are still tickets for the 5.45 performance but the 8.45 performance is sold out, I’m          afraid.\nB:	That’s fine. We’ll have two, please, one adult, and one child.", "ROW"),
        new ContentItem("title", 2, "Making small talk", "title"),
        new ContentItem("eday_english_unit02_01", 2, "A:	What do you think of Liverpool?\nB:	It’s really interesting. There are some lovely buildings, and the people are so friendly.", "ROW"),
        new ContentItem("eday_english_unit02_02", 2, "A:	When did you get here?\nB:	Two days ago.", "ROW"),
        new ContentItem("eday_english_unit02_03", 2, "A:	Where are you staying?\nB:	At the Grand Hotel. It’s very convenient for the office.", "ROW"),
        new ContentItem("eday_english_unit02_04", 2, "A:	Where are you from?\nB:	From France. I was born in Marseille, but I live in a suburb of Paris.", "ROW"),
        new ContentItem("eday_english_unit02_05", 2, "A:	Your English is very good. Where did you learn it?\nB:	That’s very kind of you. I learned it at school, and I’ve been to England quite a few times.", "ROW"),
        new ContentItem("eday_english_unit02_06", 2, "A:	What are you doing here in Liverpool?\nB:	I’m attending a conference. I’m here for five days.", "ROW"),
        new ContentItem("eday_english_unit02_07", 2, "A:	I hope you enjoy your stay. Don’t work too hard!\nB:	I’ll try to enjoy myself. Bye! It was nice to talk to you.", "ROW"),
        new ContentItem("title", 3, "Giving opinions", "title"),
        new ContentItem("eday_english_unit03_01", 3, "A:	So, what do you think of Meg’s new boyfriend? He’s really great, isn’t he?\nB:	Definitely! I think he’s absolutely fantastic!", "ROW"),
        new ContentItem("eday_english_unit03_02", 3, "A:	I just love the stories he tells.\nB:	So do I. He’s very funny. I really like his sense of humour.", "ROW"),
        new ContentItem("eday_english_unit03_03", 3, "A:	They get on so well together, don’t they?\nC:	Well, maybe. He’s quite nice, but I don’t think that he’s the one for her.\nB:	That’s rubbish!", "ROW"),
        new ContentItem("eday_english_unit03_04", 3, "A:	They absolutely adore each other!\nC:	Mmm, I’m not so sure.", "ROW"),
        new ContentItem("eday_english_unit03_05", 3, "B:	You’re just jealous. You’ve always fancied her.\nC:	Actually, that’s not true at all.", "ROW"),
        new ContentItem("eday_english_unit03_06", 3, "A:	She's quite nice.\nB:	She's absolutely wonderful!", "ROW"),
        new ContentItem("eday_english_unit03_07", 3, "A:	The film was good.\nB:	The film was just brilliant!", "ROW"),
        new ContentItem("title", 4, "Polite requests and offers", "title"),
        new ContentItem("eday_english_unit04_01", 4, "A:	I’ll give you a lift into town if you like.\nB:	That would be great. Could you drop me at the library?", "ROW"),
        new ContentItem("eday_english_unit04_02", 4, "A:	It’s a present. Do you think you could gift-wrap it for me?\nB:	Yes, of course. I’ll just take the price off.", "ROW"),
        new ContentItem("eday_english_unit04_03", 4, "A:	Pump number 5. And could you give me a token for the car wash?\nB:	I’m sorry, it’s not working today.", "ROW"),
        new ContentItem("eday_english_unit04_04", 4, "A:	Two large Cokes, please.\nB:	Diet or regular?", "ROW"),
        new ContentItem("eday_english_unit04_05", 4, "A:	Can you tell me the code for Tokyo, please?\nB:	One moment. I’ll have to look it up.", "ROW"),
        new ContentItem("eday_english_unit04_06", 4, "A:	Could you show me how you did that?\nB:	Certainly. Just go to ‘Systems Preferences’ and click on ‘Displays’.", "ROW"),
        new ContentItem("eday_english_unit04_07", 4, "A:	Would you mind moving your car?\nB:	Oh, sorry. I didn’t realize that you couldn’t get through.", "ROW"),
        new ContentItem("eday_english_unit04_08", 4, "A:	Would you mind if I opened the window?\nB:	Go ahead. It’s very stuffy in here.", "ROW"),
        new ContentItem("title", 5, "Arranging to meet", "title"),
        new ContentItem("eday_english_unit05_01", 5, "A:	I'm coming up to town next weekend and I was wondering if we could meet.\nB:	Oh dear, I’d love to, but this weekend I am so busy!", "ROW"),
        new ContentItem("eday_english_unit05_02", 5, "A:	What are you doing on Friday evening?\nB:	Friday evening? That's my Spanish class.", "ROW"),
        new ContentItem("eday_english_unit05_03", 5, "A:	I could meet you in the afternoon.\nB:	No, I’m afraid that’s no good, my train doesn’t get in until 7 o’clock.", "ROW"),
        new ContentItem("eday_english_unit05_04", 5, "A:	What about Saturday afternoon?\nB:	Oh no, sorry, I can’t. I’ve got an appointment with an estate agent.", "ROW"),
        new ContentItem("eday_english_unit05_05", 5, "A:	Is Saturday evening any good?\nB:	Sorry, the evening’s out for me. I’m going to the theatre with friends.", "ROW"),
        new ContentItem("eday_english_unit05_06", 5, "A:	What time are you leaving on Sunday?\nB:	Late morning. I'm getting the 11.55 train.", "ROW"),
        new ContentItem("eday_english_unit05_07", 5, "A:	Why don’t we meet at the station?\nB:	Good idea! We could have coffee together.", "ROW"),
        new ContentItem("eday_english_unit05_08", 5, "A:	Let’s meet there for breakfast. Shall we say about 10 o’clock?\nB:	Sounds good to me.", "ROW"),
        new ContentItem("title", 6, "In a department store", "title"),
        new ContentItem("eday_english_unit06_01", 6, "A:	Hello. I'd like to try on these shoes, please.\nB:	Certainly, Sir.", "ROW"),
        new ContentItem("eday_english_unit06_02", 6, "A:	What size do you take?\nB:	Nine. That’s 41, isn’t it?", "ROW"),
        new ContentItem("eday_english_unit06_03", 6, "A:	Have you got these football shorts for age 10-11?\nB:	I’m afraid that’s all we have. We’ve sold out of that size.", "ROW"),
        new ContentItem("eday_english_unit06_04", 6, "A:	Will you be getting any more in?\nB:	We should be getting a delivery by the end of the week.", "ROW"),
        new ContentItem("eday_english_unit06_05", 6, "A:	Do you have any sofas like this in stock?\nB:	No, Madam. They all have to be ordered.", "ROW"),
        new ContentItem("eday_english_unit06_06", 6, "A:	How long does delivery take?\nB:	It all depends, but on average about eight weeks.", "ROW"),
        new ContentItem("eday_english_unit06_07", 6, "A:	Would you like me to gift wrap it?\nB:	Ooh, that would be lovely! Thank you so much!", "ROW"),
        new ContentItem("eday_english_unit06_08", 6, "A:	It doesn’t fit me. It’s too tight.\nB:	Shame. It really suits you.", "ROW"),
        new ContentItem("eday_english_unit06_09", 6, "A:	I'll have this coffee maker, please.\nB:	Certainly. Have you got a store card?", "ROW"),
        new ContentItem("title", 7, "Making the right noises", "title"),
        new ContentItem("eday_english_unit07_01", 7, "A:	My boyfriend’s just asked me to marry him.\nB:	Did he? How fantastic! Did you say yes?", "ROW"),
        new ContentItem("eday_english_unit07_02", 7, "A:	Will spaghetti bolognese be OK for dinner?\nB:	Of course. That’s great! It’s one of my favourites.", "ROW"),
        new ContentItem("eday_english_unit07_03", 7, "A:	There’s a strike at the airport so my holiday’s been cancelled.\nB:	Oh dear. That’s a shame. Will you get your money back?", "ROW"),
        new ContentItem("eday_english_unit07_04", 7, "A:	I failed my driving test again.\nB:	You didn’t! That’s too bad. Better luck next time.", "ROW"),
        new ContentItem("eday_english_unit07_05", 7, "A:	We’re expecting a baby.\nB:	Are you? Congratulations! When’s it due?", "ROW"),
        new ContentItem("eday_english_unit07_06", 7, "A:	So you think I should save to buy a car, not borrow the money?\nB:	Definitely. You’ve already got too many debts.", "ROW"),
        new ContentItem("eday_english_unit07_07", 7, "A:	I told him I never wanted to see him again.\nB:	You’re kidding! What a pity. I always thought the two of you were so good together.", "ROW"),
        new ContentItem("title", 8, "Travel and numbers", "title"),
        new ContentItem("eday_english_unit08_01", 8, "A:	What time does the train leave?\nB:	13.45.", "ROW"),
        new ContentItem("eday_english_unit08_02", 8, "A:	How far is it to Moscow?\nB:	1,915 kilometres.", "ROW"),
        new ContentItem("eday_english_unit08_03", 8, "A:	How long’s the flight?\nB:	About one and a half hours.", "ROW"),
        new ContentItem("eday_english_unit08_04", 8, "A:	How much does it cost?\nB:	£34.99.", "ROW"),
        new ContentItem("eday_english_unit08_05", 8, "A:	What’s your credit card number?\nB:	6356 5055 5137 9904.", "ROW"),
        new ContentItem("eday_english_unit08_06", 8, "A:	What’s the expiry date?\nB:	02/14.", "ROW"),
        new ContentItem("eday_english_unit08_07", 8, "A:	How much does it weigh?\nB:	27 kilos.", "ROW"),
        new ContentItem("eday_english_unit08_08", 8, "A:	What’s your mobile number?\nB:	07700 984 361.", "ROW"),
        new ContentItem("eday_english_unit08_09", 8, "A:	What’s the rate of VAT?\nB:	17.5%.", "ROW"),
        new ContentItem("title", 9, "Dealing with money", "title"),
        new ContentItem("eday_english_unit09_01", 9, "A:	Here’s your bill.\nB:	Thank you. Is service included?", "ROW"),
        new ContentItem("eday_english_unit09_02", 9, "A:	Can you put in your PIN number, and then press ENTER? And here’s your card and your           receipt.\nB:	Thanks. That’s for you.\nA:	That’s very kind of you.", "ROW"),
        new ContentItem("eday_english_unit09_03", 9, "A:	How much is a standard room?\nB:	£55 per night.", "ROW"),
        new ContentItem("eday_english_unit09_04", 9, "A:	Does that include everything?\nB:	That includes the room for two people, but it doesn’t include breakfast.", "ROW"),
        new ContentItem("eday_english_unit09_05", 9, "A:	I’ll pay for the tickets with my MasterCard.\nB:	Can you give me your number?\nA:	5484 6922 3171 2435.", "ROW"),
        new ContentItem("eday_english_unit09_06", 9, "A:	What’s the expiry date?\nB:	09/12.\nA:	And the start date?\nB:	10/07.\nA:	And the three digit security number on the back?\nB:	721.", "ROW"),
        new ContentItem("eday_english_unit09_07", 9, "A:	Could you give me the balance on my account?\nB:	Sure.", "ROW"),
        new ContentItem("eday_english_unit09_08", 9, "A:	Tell me your account number.\nB:	4033 2614 7900.\nA:	The current cleared balance on that account is £542.53 in credit.", "ROW"),
        new ContentItem("eday_english_unit09_09", 9, "A:	Can I have a gin and tonic and two glasses of white wine, please?\nB:	Sure ... That’s £14.50.", "ROW"),
        new ContentItem("eday_english_unit09_10", 9, "A:	Here’s your change.\nB:	I think you must have made a mistake. I gave you £20, but you’ve given me change for           £15.\nA:	Oh, sorry about that. Here you are.", "ROW"),
        new ContentItem("title", 10, "I need one of those things ...", "title"),
        new ContentItem("eday_english_unit10_01", 10, "I need one of those things you use when you want to open a bottle of wine.", "ROW"),
        new ContentItem("eday_english_unit10_02", 10, "I’m looking for some of that stuff you use when you want to clean between your teeth. It’s like string.", "ROW"),
        new ContentItem("eday_english_unit10_03", 10, "They’re long and thin, and the Chinese use them to pick up food.", "ROW"),
        new ContentItem("eday_english_unit10_04", 10, "They’re things you use when you’re cooking and you want to pick up something that’s hot.", "ROW"),
        new ContentItem("eday_english_unit10_05", 10, "It’s one of those things you use in the kitchen. You use it to do the washing up.", "ROW"),
        new ContentItem("eday_english_unit10_06", 10, "It's long and thin and sharp at one end. Usually you have two, one in each hand. You can make things out of wool with them.", "ROW"),
        new ContentItem("eday_english_unit10_07", 10, "It looks like a mobile phone. It has buttons you push, but you use it to change channels on the TV.", "ROW"),
        new ContentItem("eday_english_unit10_08", 10, "It’s the stuff you wash clothes with. You put it in the washing machine. It's a powder. It smells ... ah ...", "ROW"),
        new ContentItem("title", 11, "Expressing attitude", "title"),
        new ContentItem("eday_english_unit11_01", 11, "A:	Hi! You’re Pete, aren’t you?\nB:	Actually, no, I’m not.", "ROW"),
        new ContentItem("eday_english_unit11_02", 11, "A:	What did you think of the film? Great, wasn’t it?\nB:	Personally, I thought it was rubbish.", "ROW"),
        new ContentItem("eday_english_unit11_03", 11, "A:	What’s the latest gossip about Clara and her boyfriend?\nB:	Apparently, she’s going to dump him. She’s met someone else.", "ROW"),
        new ContentItem("eday_english_unit11_04", 11, "A:	What’s the weather like in spring?\nB:	Generally, it’s warm during the day but you still need to wear a jumper or cardigan in the         evening.", "ROW"),
        new ContentItem("eday_english_unit11_05", 11, "A:	What time will we arrive?\nB:	Hopefully, in the next hour, unless there’s another traffic jam.", "ROW"),
        new ContentItem("eday_english_unit11_06", 11, "A:	I’ve phoned and left messages for them but no reply.\nB:	Presumably, they’re away on holiday. Try them on their mobile.", "ROW"),
        new ContentItem("eday_english_unit11_07", 11, "A:	What did you do when you saw the accident?\nB:	Obviously, we called 999 immediately.", "ROW"),
        new ContentItem("eday_english_unit11_08", 11, "A:	How did you feel when they offered you the job?\nB:	To be honest, I was amazed. I didn’t expect to get it, but of course I was delighted.", "ROW"),
        new ContentItem("title", 12, "You know what they say ...", "title"),
        new ContentItem("eday_english_unit12_01", 12, "A:	I’m so fed up! I lost my mobile yesterday.\nB:	Cheer up! It’s not the end of the world.", "ROW"),
        new ContentItem("eday_english_unit12_02", 12, "A:	I got the time wrong and I missed my plane.\nB:	Never mind. We all make mistakes.", "ROW"),
        new ContentItem("eday_english_unit12_03", 12, "A:	I forgot her birthday, so I sent her a text.\nB:	Well done. Better late than never.", "ROW"),
        new ContentItem("eday_english_unit12_04", 12, "A:	So, you like Russian novels, do you? So do I!\nB:	Great minds think alike.", "ROW"),
        new ContentItem("eday_english_unit12_05", 12, "A:	Tim's strange, he's not like me at all.\nB:	It takes all sorts to make a world.", "ROW"),
        new ContentItem("eday_english_unit12_06", 12, "A:	I worked so hard for that exam, and I still failed.\nB:	You did your best. You can’t do any more.", "ROW"),
        new ContentItem("eday_english_unit12_07", 12, "A:	I’ve got ten exams in the next two weeks.\nB:	Rather you than me.", "ROW"),
        new ContentItem("eday_english_unit12_08", 12, "A:	I’ve got three months’ holiday!\nB:	It’s all right for some.", "ROW"),
        new ContentItem("eday_english_unit12_09", 12, "A:	I'm going to pack some anti-malaria tablets.\nB:	Good idea. Better safe than sorry.", "ROW"),
        new ContentItem("eday_english_unit12_10", 12, "A:	I haven’t heard from my kids for weeks!\nB:	No news is good news.", "ROW"),
        new ContentItem("eday_english_unit12_11", 12, "A:	That party was awful. I hated it.\nB:	You can say that again. I couldn’t stand it.", "ROW"),
        new ContentItem("eday_english_unit12_12", 12, "A:	I reversed into a wall and broke a tail light.\nB:	It could be worse. You could have hurt someone.", "ROW")
    ));

    /**
     * Returns the entries of one unit by filtering the shared rows list on each item's level
     * field. Because it reads rows at the moment it is called, any entries added to or removed
     * from rows before the call show up in the result. The title entry is not treated differently
     * from ROW entries. Whatever title item carries the requested level comes back in the position
     * it has in rows, which in the listed data is first. Any int is accepted, and the method does
     * no range check on unit.
     */
    public static ArrayList<ContentItem> rowsForUnit(int unit) {
        // A new list is created on every call, so a caller may add to, remove from or reorder the
        // result without changing rows. The elements are the same ContentItem references that rows
        // holds, not copies. Changing a field on a returned item therefore changes the matching
        // entry in rows as well, and every later caller sees that change.
        ArrayList<ContentItem> out = new ArrayList<>();
        // Walks the whole list on every call, not just until the first match or the first gap.
        // This means a unit's entries are found even if they are not next to each other in rows.
        // The cost grows with the total size of rows, not with the size of the unit. With the 114
        // listed entries, each call makes 114 comparisons. Results keep the iteration order of
        // rows, which is the order in which the entries are written above.
        for (ContentItem item : rows) {
            // Uses exact integer equality on level, so only items whose level equals unit are
            // kept. For example, if the "Giving opinions" title and its seven ROW items carry
            // level 3, rowsForUnit(3) returns those eight items in list order, with the title
            // first. A call such as rowsForUnit(4) would then start with the "Polite requests and
            // offers" title, followed by its eight dialogues.
            if (item.level == unit) out.add(item);
        }
        // Always returns a list and never null. If no item carries the requested level, for
        // example a unit number that no entry uses, the result is an empty list and no exception
        // is thrown. Callers that expect a title entry at index 0 should check that the list is
        // not empty before reading it.
        return out;
    }
}
