/*
 * Retrofit service interface. Each method maps to one path under services/, relative to the base
 * URL, and returns a Call that the screens enqueue. Content and comment lists are paged with page
 * and count query parameters. register sends a multipart body, with the avatar as one part and the
 * text fields as a map, while login is form-encoded.
 */
package com.rallevik.hdtextureformcpe.connection;

import com.rallevik.hdtextureformcpe.connection.response.ResponseCode;
import com.rallevik.hdtextureformcpe.connection.response.ResponseCommentAdd;
import com.rallevik.hdtextureformcpe.connection.response.ResponseCommentList;
import com.rallevik.hdtextureformcpe.connection.response.ResponseContentDetails;
import com.rallevik.hdtextureformcpe.connection.response.ResponseContentList;
import com.rallevik.hdtextureformcpe.connection.response.ResponseDevice;
import com.rallevik.hdtextureformcpe.connection.response.ResponseInfo;
import com.rallevik.hdtextureformcpe.connection.response.ResponseTopic;
import com.rallevik.hdtextureformcpe.model.CommentBody;
import com.rallevik.hdtextureformcpe.model.DeviceInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface API {

    @GET("services/info")
    Call<ResponseInfo> getInfo(@Query("device_key") String deviceKey);

    @POST("services/device")
    Call<ResponseDevice> registerDevice(@Body DeviceInfo body);

    @GET("services/topics")
    Call<ResponseTopic> getListTopicName();

    /**
     * Callers shown here start page at 1. q, topic_id, column and order come from SearchFilter,
     * with topic_id 0 used for all topics.
     */
    @GET("services/contents")
    Call<ResponseContentList> getListContent(@Query("page") int page, @Query("count") int count, @Query("q") String query, @Query("topic_id") long topicId, @Query("column") String column, @Query("order") String order);

    @GET("services/content")
    Call<ResponseContentDetails> getContentDetails(@Query("id") long id);

    /**
     * Each map entry becomes a named part, and ActivityRegister.toRequestBody builds its
     * text/plain values.
     */
    @Multipart
    @POST("services/register")
    Call<ResponseCode> register(@Part MultipartBody.Part avatar, @PartMap Map<String, RequestBody> fields);

    @FormUrlEncoded
    @POST("services/login")
    Call<ResponseCode> login(@Field("email") String email, @Field("password") String password);

    /**
     * ActivityReview calls this with count set to its PAGE_COUNT of 10.
     */
    @GET("services/comments")
    Call<ResponseCommentList> getListComment(@Query("content_id") long contentId, @Query("page") int page, @Query("count") int count);

    /**
     * The Retrofit converter serializes CommentBody as the raw request body.
     */
    @POST("services/comment")
    Call<ResponseCommentAdd> addComment(@Body CommentBody body);
}
