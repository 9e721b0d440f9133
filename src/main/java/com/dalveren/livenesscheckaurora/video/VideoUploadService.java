/*
 * Declares a Retrofit multipart POST that sends two parts to a URL chosen per call, with the
 * encrypted key in a request header, and returns the JSON reply.
 */
package com.dalveren.livenesscheckaurora.video;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

interface VideoUploadService {

    @POST
    @Multipart
    Call<JsonObject> uploadVideo(@Url String url, @Header("X-Encrypted-Key") String encryptedKey,
                        @Part MultipartBody.Part uri, @Part MultipartBody.Part markers);

}
