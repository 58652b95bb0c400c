package com.velleria.libtalk.network.bean.word;

/**
 * Payload type of createStudyPlan. Callers read only the envelope's code, so it has no fields.
 */
public class CreateStudyPlanBean {
}
