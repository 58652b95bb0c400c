/*
 * Carries one letter-fill quiz item: the word and its id, a masked form of the word, the answer
 * choices, the correct answer and the index where the answer starts. Because the class is
 * Serializable, the options list it holds must also be serializable before the object can be
 * written out.
 */
package com.velleria.libtalk.network.bean.word;

import java.io.Serializable;
import java.util.List;

public class GetLetterQuizBean implements Serializable {

    private int wordId;
    private String word;
    private String maskedWord;
    private List<String> options;
    private String correctAnswer;
    /**
     * answerStartIndex stays 0 until it is set, so an unset value looks the same as an answer that
     * starts at the first character.
     */
    private int answerStartIndex;

    public int getAnswerStartIndex() {
        return answerStartIndex;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getMaskedWord() {
        return maskedWord;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getWord() {
        return word;
    }

    public int getWordId() {
        return wordId;
    }

    public void setAnswerStartIndex(int answerStartIndex) {
        this.answerStartIndex = answerStartIndex;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setMaskedWord(String maskedWord) {
        this.maskedWord = maskedWord;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
}
