package com.galrera.wordprocess.api;

import com.galrera.wordprocess.bean.NumberBean;
import com.galrera.wordprocess.bean.VideoResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface of the template list (app.service.example) and the export quota (api.example).
 */
public interface AppService {

    /**
     * All templates of one category.
     */
    @GET("api/template/list")
    Call<VideoResponse> getModeData(@Query("category_id") int category);

    /**
     * The signed-in user's export quota.
     */
    @GET("api/export/number")
    Call<NumberBean> getNumberRequest(@Header("token") String token);

    /**
     * Counts num exports against the quota record id.
     */
    @FormUrlEncoded
    @POST("api/export/use")
    Call<ResponseBody> postNumberRequest(@Header("token") String token, @Field("id") int id, @Field("num") int num);
}
