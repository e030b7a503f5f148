/*
 * Declares the DV REST endpoints as a Retrofit 1 interface. Each method is synchronous, returns
 * the raw Response whose body the calling operation parses with DvXml, and throws RetrofitError
 * when the call fails. The chunk upload inspects that error's status. URLs are rooted at the user
 * uid and mostly at a repository name. Paths inside a repository travel as the path query
 * parameter, and XML request bodies go as TypedOutput.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/** The DV REST calls of the SDK; answers are DV XML, read by the operations. */
public interface DvApi {

    @GET("/user/{uid}/repository")
    Response getRepositories(@Path("uid") String uid);

    /**
     * The info resource is read, created with an XML attribute body, and deleted on the same URL
     * by this method and the next two.
     */
    @GET("/user/{uid}/repository/{repo}/info")
    Response getRepository(@Path("uid") String uid, @Path("repo") String repository);

    @POST("/user/{uid}/repository/{repo}/info")
    Response createRepository(@Path("uid") String uid, @Path("repo") String repository, @Body TypedOutput attributes);

    @DELETE("/user/{uid}/repository/{repo}/info")
    Response deleteRepository(@Path("uid") String uid, @Path("repo") String repository);

    /**
     * start and count go as query parameters and bound the part of the folder listing that is
     * asked for.
     */
    @GET("/user/{uid}/repository/{repo}/folder")
    Response getFolder(@Path("uid") String uid, @Path("repo") String repository, @Query("path") String path,
            @Query("start") int start, @Query("count") int count);

    @POST("/user/{uid}/repository/{repo}/folder")
    Response createFolder(@Path("uid") String uid, @Path("repo") String repository, @Query("path") String path,
            @Body TypedOutput attributes);

    @DELETE("/user/{uid}/repository/{repo}/folder")
    Response deleteFolder(@Path("uid") String uid, @Path("repo") String repository, @Query("path") String path);

    @GET("/user/{uid}/repository/{repo}/file")
    Response getFile(@Path("uid") String uid, @Path("repo") String repository, @Query("path") String path);

    @DELETE("/user/{uid}/repository/{repo}/file")
    Response deleteFile(@Path("uid") String uid, @Path("repo") String repository, @Query("path") String path);

    /**
     * Called once per chunk by DvChunkUploadOperation. offset is the byte position of this chunk
     * in the local file, complete is true only on the final chunk, and conflictSolve comes from
     * the create option.
     */
    @PUT("/user/{uid}/repository/{repo}/file/content")
    Response uploadFile(@Path("uid") String uid, @Path("repo") String repository, @Query("path") String path,
            @Query("offset") long offset, @Query("complete") boolean complete, @Query("conflictSolve") boolean conflictSolve,
            @Body TypedOutput chunk);

    /**
     * The paths to act on travel in the body, while the target repository, target path and
     * keepSource flag go as query parameters.
     */
    @POST("/user/{uid}/repository/{repo}/move")
    Response moveFiles(@Path("uid") String uid, @Path("repo") String repository, @Query("to") String toRepository,
            @Query("path") String toPath, @Query("keepSource") boolean keepSource, @Body TypedOutput paths);

    @GET("/user/{uid}/repository/{repo}/search")
    Response search(@Path("uid") String uid, @Path("repo") String repository, @Query("query") String query,
            @Query("sort") String sort, @Query("start") int start, @Query("count") int count);

    @GET("/user/{uid}/usage")
    Response getUserUsage(@Path("uid") String uid);

    @GET("/user/{uid}/repository/{repo}/usage")
    Response getRepositoryUsage(@Path("uid") String uid, @Path("repo") String repository);

    /**
     * Unlike the repository calls, groupspaces are created by name and addressed afterwards by
     * repository id. maxSize goes as a long query parameter.
     */
    @POST("/user/{uid}/groupspace")
    Response createGroupspace(@Path("uid") String uid, @Query("name") String name, @Query("maxSize") long maxSize);

    @PUT("/user/{uid}/groupspace/{id}")
    Response changeGroupspace(@Path("uid") String uid, @Path("id") String repositoryId, @Query("name") String name,
            @Query("maxSize") long maxSize);

    /**
     * Used by DeleteGroupspaceCloudOperation with the repository id as its only argument.
     */
    @DELETE("/user/{uid}/groupspace/{id}")
    Response deleteGroupspace(@Path("uid") String uid, @Path("id") String repositoryId);
}
