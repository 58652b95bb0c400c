/*
 * A read-only question. Options text such as ["a","b"] must be parsed into a list before the
 * choices can be used.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * One question of startGrammarExamPractice. options is a JSON array of strings as text.
 */
public class StartGrammarExamPractice {
    private String id;
    private String question;
    private String options;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptions() {
        return options;
    }
}
