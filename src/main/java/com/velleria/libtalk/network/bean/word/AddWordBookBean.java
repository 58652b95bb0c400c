/*
 * Holds only the id returned after adding a word, and it is null if the reply carries no id.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * Reply of addWordBook: the id of the word now in the note book.
 */
public class AddWordBookBean {
    private String id;

    public String getId() {
        return id;
    }
}
