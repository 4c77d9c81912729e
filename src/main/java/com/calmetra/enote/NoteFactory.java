/*
 * Builds a sample note from the demo paragraph, split into two translation items, each holding one
 * sentence, that sentence's digest and a Chinese translation. The note's own digest covers the
 * whole paragraph, while each item's digest covers only its sentence.
 */
package com.calmetra.enote;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;
import com.tormevex.etool.util.DigestHelper;

/**
 * Note 工厂
 * 
 */
public class NoteFactory {

    public static String demoText = "Life is like a translation, perhaps a surprise hidden in another parallel space-time! Here are all the helps you need when reading English,start your reading journey with voice, handwriting, or uploading documents form!";

    /**
     * 创建note
     * 
     * @return note
     */
    public static Note createDemoNote() {
        // A fresh Note is built on every call; nothing is cached or shared between calls.
        Note note = new Note();

        note.setDigest(DigestHelper.digest(demoText));
        note.setSourceText(demoText);
        note.setTitle("第一个翻译文档");
        // The update time is taken at creation, so repeated calls give different timestamps.
        note.setUpdateTime(System.currentTimeMillis());

        TranslateItem item1 = new TranslateItem();
        item1.setDigest(DigestHelper.digest("Life is like a translation, perhaps a surprise hidden in another parallel space-time!"));
        item1.setLine("Life is like a translation, perhaps a surprise hidden in another parallel space-time!");
        item1.setTranslate("生活就像翻译，在另一个平行时空中暗藏惊喜。");

        note.getItems().add(item1);

        // The variable is reused for the second item; the first item was already added to the
        // list, so reassigning it does not drop it.
        item1 = new TranslateItem();
        item1.setDigest(DigestHelper.digest("Here are all the helps you need when reading English,start your reading journey with voice, handwriting, or uploading documents form!"));
        item1.setLine("Here are all the helps you need when reading English,start your reading journey with voice, handwriting, or uploading documents form!");
        item1.setTranslate("这里有你阅读英语时需要的一切帮助，用语音、手写或者上传文档的形式开始你的阅读之旅吧!");

        note.getItems().add(item1);

        return note;
    }
}
