package com.telsaria.china.rest;

import com.telsaria.china.json.JsonManager;
import com.telsaria.china.json.SerializeExclusionPlan;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter that reads and writes JSON bodies with the scope's JsonManager. A plan, when
 * given, keeps its fields out of the request bodies.
 */
public class JsonManagerConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";

    protected JsonManager jsonManager;
    protected Logger logger;

    private final SerializeExclusionPlan plan;

    public JsonManagerConverter() {
        this(null);
    }

    public JsonManagerConverter(SerializeExclusionPlan plan) {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
        this.plan = plan;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = MimeUtil.parseCharset(body.mimeType(), "UTF-8");
        Reader reader = null;
        try {
            reader = new InputStreamReader(body.in(), charset);
            return jsonManager.fromJson(reader, type);
        } catch (Exception e) {
            logger.w("can't read body as %s: %s", type, e.getMessage());
            throw new ConversionException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        String json = plan != null ? jsonManager.toJson(object, plan) : jsonManager.toJson(object);
        try {
            return new TypedByteArray(MIME_TYPE, json.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
