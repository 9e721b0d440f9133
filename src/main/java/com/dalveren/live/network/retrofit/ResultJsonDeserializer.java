/*
 * Turns a JSON object into a NetworkResponse whose code, message and data may sit under differing
 * keys. For the code and for the message it tries a fixed list of key names in order and keeps the
 * first one present. It then reads "data" through the Gson context as the type's first type
 * argument. The response is returned whatever the code is, so judging success is left to the
 * caller.
 */
package com.dalveren.live.network.retrofit;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.live.network.retrofit.entity.NetworkResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Reads the common response envelope: error code, error message and the typed "data" field.
 */
public class ResultJsonDeserializer implements JsonDeserializer {


    @Override
    public final Object deserialize(JsonElement json,
                                        Type type,
                                        JsonDeserializationContext context
    ) throws JsonParseException {

        NetworkResponse response = new NetworkResponse();

        // Throws IllegalStateException when the body is not a JSON object, e.g. a bare array.
        JsonObject jsonObject = json.getAsJsonObject();

        // Stays 0 when none of the code keys is present.
        int retCode = 0;
        // The first key found wins, e.g. {"code":3,"status":7} yields 3; a value that is null or
        // not a number makes getAsInt throw.
        if (jsonObject.has("err_code")) {
            retCode = jsonObject.get("err_code").getAsInt();
        } else if (jsonObject.has("code")) {
            retCode = jsonObject.get("code").getAsInt();
        } else if (jsonObject.has("status")) {
            retCode = jsonObject.get("status").getAsInt();
        } else if (jsonObject.has("error")) {
            retCode = jsonObject.get("error").getAsInt();
        } else if (jsonObject.has("error_code")) {
            retCode = jsonObject.get("error_code").getAsInt();
        } else if (jsonObject.has("errCode")) {
            retCode = jsonObject.get("errCode").getAsInt();
        } else if (jsonObject.has("errorCode")) {
            retCode = jsonObject.get("errorCode").getAsInt();
        } else if (jsonObject.has("errorcode")) {
            retCode = jsonObject.get("errorcode").getAsInt();
        } else if (jsonObject.has("errcode")) {
            retCode = jsonObject.get("errcode").getAsInt();
        } else {
            Log.getStackTraceString(new JsonParseException("json:" + json));
        }

        response.setCode(retCode);

        // 字段不同不代表是错误，拿不到写为空字符串即可
        String msg = "";

        // Same first-match order as for the code; a JSON null gives "", and an object or array
        // value makes getAsString throw.
        if (jsonObject.has("err_msg")) {
            msg = jsonObject.get("err_msg").isJsonNull() ? "" : jsonObject.get("err_msg").getAsString();
        } else if (jsonObject.has("msg")) {
            msg = jsonObject.get("msg").isJsonNull() ? "" : jsonObject.get("msg").getAsString();
        } else if (jsonObject.has("message")) {
            msg = jsonObject.get("message").isJsonNull() ? "" : jsonObject.get("message").getAsString();
        } else if (jsonObject.has("error_msg")) {
            msg = jsonObject.get("error_msg").isJsonNull() ? "" : jsonObject.get("error_msg").getAsString();
        } else if (jsonObject.has("errMsg")) {
            msg = jsonObject.get("errMsg").isJsonNull() ? "" : jsonObject.get("errMsg").getAsString();
        } else if (jsonObject.has("errorMsg")) {
            msg = jsonObject.get("errorMsg").isJsonNull() ? "" : jsonObject.get("errorMsg").getAsString();
        } else if (jsonObject.has("errormsg")) {
            msg = jsonObject.get("errormsg").isJsonNull() ? "" : jsonObject.get("errormsg").getAsString();
        } else if (jsonObject.has("errormessage")) {
            msg = jsonObject.get("errormessage").isJsonNull() ? "" : jsonObject.get("errormessage").getAsString();
        } else if (jsonObject.has("errmsg")) {
            msg = jsonObject.get("errmsg").isJsonNull() ? "" : jsonObject.get("errmsg").getAsString();
        }
        response.setMessage(msg);


        // Without a data key, or when the requested type is not parameterized (a raw
        // NetworkResponse), setData is never called.
        if (jsonObject.has("data")) {
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;

                // data is read as the upper bound of the first type argument
                Type[] typeArguments = parameterizedType.getActualTypeArguments();
                if (typeArguments.length <= 0) {
                    throw new IllegalArgumentException("Index 0 not in range [0," + typeArguments.length + ") for "
                            + parameterizedType);
                }
                Type dataType = typeArguments[0];
                // E.g. NetworkResponse<? extends Item> reads data as Item.
                if (dataType instanceof WildcardType) {
                    dataType = ((WildcardType) dataType).getUpperBounds()[0];
                }

                JsonElement element = jsonObject.get("data");

                // Goes back through the context so the adapters registered on the same Gson
                // instance handle the data type, including nested generics such as List<Item>.
                Object data = context.deserialize(element, dataType);
                response.setData(data);
            }
        }

        return response;
    }
}
