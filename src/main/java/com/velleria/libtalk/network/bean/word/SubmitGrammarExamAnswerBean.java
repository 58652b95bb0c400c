/*
 * A read-only reply. correct defaults to false, so a reply without that key reads as a wrong
 * answer, and the answer and explanation stay null.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * Reply of submitGrammarExamAnswer: whether the answer was right, the right answer and its
 * explanation.
 */
public class SubmitGrammarExamAnswerBean {
    private boolean correct;
    private String correctAnswer;
    private String explain;

    public boolean isCorrect() {
        return correct;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getExplain() {
        return explain;
    }
}
