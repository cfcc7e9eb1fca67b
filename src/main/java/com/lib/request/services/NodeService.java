/*
 * Retrofit endpoints for an update query and a file download, both returning the raw ResponseBody.
 */
package com.lib.request.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NodeService {
    /**
     * "." resolves to the base URL itself, so only the type and version query parameters vary.
     */
    @GET(".")
    Call<ResponseBody> queryUpdate(@Query("type") String type, @Query("version") String version);

    @Streaming
    @GET
    Call<ResponseBody> downloadStream(@Url String url);
}
