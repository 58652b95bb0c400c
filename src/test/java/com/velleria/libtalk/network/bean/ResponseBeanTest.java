/*
 * Parses the server's JSON envelope into ResponseBean with Gson, using a TypeToken so the generic
 * data field becomes a concrete Data object, and checks that fields missing from the JSON stay
 * null instead of failing the parse.
 */
package com.velleria.libtalk.network.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

public class ResponseBeanTest {
    /**
     * Passing ResponseBean.class alone would lose the Data type argument through erasure, and data
     * would not be read as Data.
     */
    private final Type dataType = new TypeToken<ResponseBean<Data>>() {}.getType();

    @Test
    public void envelopeWithCodeCarriesTypedData() {
        ResponseBean<Data> bean = new Gson().fromJson(
                "{\"code\":\"0\",\"status\":\"0\",\"message\":\"SUCCESS\",\"msg\":\"\",\"descinfo\":\"\","
                        + "\"data\":{\"userid\":\"42\",\"sid\":\"s1\"}}", dataType);
        assertEquals("0", bean.code);
        assertEquals("SUCCESS", bean.message);
        assertEquals("42", bean.data.userid);
        assertEquals("s1", bean.data.sid);
    }

    @Test
    public void envelopeWithoutCodeKeepsStatusAndDescinfo() {
        ResponseBean<Data> bean = new Gson().fromJson(
                "{\"status\":\"100027\",\"descinfo\":\"no right\"}", dataType);
        assertNull(bean.code);
        assertNull(bean.data);
        assertEquals("100027", bean.status);
        assertEquals("no right", bean.descinfo);
    }
}
