/*
 * Splits Retrofit conversion between two paths. Response bodies use a Gson TypeAdapter for the
 * requested type, wrapped in CustomResponseBodyConverter. Request bodies are delegated unchanged
 * to the standard Gson converter. Both paths share one Gson instance, so any type adapters
 * registered on it apply in both directions.
 */
package com.pelmedex.net.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Responses go through CustomResponseBodyConverter (decrypt, then Gson); request bodies are
 * written by Gson.
 */
public final class CustomConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory gsonFactory;

    private CustomConverterFactory(Gson gson) {
        this.gson = gson;
        // Built once per factory, so request conversion reuses the stock Gson behaviour instead of
        // duplicating it.
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static CustomConverterFactory create(Gson gson) {
        return new CustomConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Claims every response type, so no later converter factory is consulted for responses.
        return new CustomResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
