package de.renmeno.tourset.models;

/**
 * Posted on the EventBus when posting a rating comment has finished: whether it succeeded.
 */
public class ClientPostCommentResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
