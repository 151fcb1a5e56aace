package com.drabetro.client.data.model;

import java.io.Serializable;

/**
 * State of one publish job, handed to BlogReleaseService and posted on EventBus as it moves on.
 */
public class BlogReleaseEntity implements Serializable {
    public String title;
    /** Local cover path, replaced by its URL once uploaded. */
    public String thumbnail;
    /** Local video path, replaced by its URL once uploaded. */
    public String videoUrl;
    public boolean coverUploadSuccess;
    public boolean videoUploadSuccess;
    /** Upload progress in percent. */
    public int progress;
    public boolean failed;
    public boolean published;
    /** Set by the job's creator when progress views should follow it. */
    public boolean isUpdate;
    /** The existing work being edited, or null for a new one. */
    public BlogWorksEntity blogWorksEntity;

    /**
     * A work stored on the server. status: 10 waiting for review, 13 rejected, 14 approved.
     */
    public static class BlogWorksEntity implements Serializable {
        public String id;
        public String title;
        public int status;
    }
}
