package com.drabetro.client.data;

import android.content.Context;

import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.MainRequest.MainCallback;
import com.drabetro.client.data.model.BlogReleaseEntity;

/**
 * Blog calls: publishing works, blog pages, following and the activity list.
 */
public class BlogRequest extends BaseRequest {

    private BlogRequest(Context context) {
        super(context);
    }

    /** Holds no state of its own, so each call binds the given context afresh. */
    public static BlogRequest getInstance(Context context) {
        return new BlogRequest(context);
    }

    /** Publishes a new work with the uploaded cover and video; data is the server's message. */
    public void release(BlogReleaseEntity entity, MainCallback cb) {
        post(APIConfig.API_BLOG_RELEASE, body("title", entity.title, "thumbnail", entity.thumbnail, "video_url", entity.videoUrl), cb::onResult);
    }

    /** Replaces the work entity.blogWorksEntity with the entity's title, cover and video. */
    public void update(BlogReleaseEntity entity, MainCallback cb) {
        String id = entity.blogWorksEntity == null ? null : entity.blogWorksEntity.id;
        post(APIConfig.API_BLOG__VIDEO_UPDATE, body("id", id, "title", entity.title, "thumbnail", entity.thumbnail, "video_url", entity.videoUrl), cb::onResult);
    }

    /** The signed-in user's own blog page. */
    public void getPersonalBlogInfo(int type, MainCallback cb) {
        get(APIConfig.API_BLOG_MAIN_INFO, cb::onResult, "type", type);
    }

    /**
     * A blog page (the own one for an empty blogId) with its works in data.list; status "-1" means
     * every status the viewer may see.
     */
    public void getHomePageWorks(String status, String keyword, String blogId, int pageNo, int pageSize, MainCallback cb) {
        get(APIConfig.API_MY_BLOG_CONTENT, cb::onResult, "status", status, "keyword", keyword, "mp_id", blogId, "page", pageNo, "page_size", pageSize);
    }

    /** optType 0 follows, 1 unfollows the blog. */
    public void follow(int optType, String blogId, MainCallback cb) {
        post(APIConfig.API_BLOG_FOLLOW, body("opt_type", optType, "mp_id", blogId), cb::onResult);
    }

    /** The blog's activity entries in data.list, newest first. */
    public void getBlogActivity(String blogId, int pageNo, int pageSize, MainCallback cb) {
        get(APIConfig.API_BLOG_STATS, cb::onResult, "mp_id", blogId, "page", pageNo, "page_size", pageSize);
    }
}
