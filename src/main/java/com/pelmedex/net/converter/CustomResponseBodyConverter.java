/*
 * Turns an encrypted HTTP response into a typed object for Retrofit. The whole body is read as
 * text, decrypted by AESCipher, encoded back to bytes and fed to the Gson TypeAdapter given at
 * construction. The Gson instance only builds the JsonReader; the adapter decides the target type.
 */
package com.pelmedex.net.converter;

import com.pelmedex.utils.aes.AESCipher;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {

        // body.string() reads the entire body into memory at once, so the cipher always gets the
        // complete text rather than part of a stream.
        String result = AESCipher.decrypt(body.string());

        MediaType mediaType = body.contentType();
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        // The text is encoded with the response charset, the one the reader below decodes with.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes(charset));
        InputStreamReader isr = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(isr);

        try {
            T t = adapter.read(jsonReader);
            // Rejects any tokens left after one complete value, so decrypted text with trailing
            // content fails instead of yielding only its first value.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return t;
        } finally {
            // Closes the body whether parsing succeeds or throws.
            body.close();
        }
    }
}
