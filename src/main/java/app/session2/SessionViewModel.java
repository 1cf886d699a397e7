package app.session2;

import androidx.lifecycle.ViewModel;

import content.StaticContentPage;

/**
 * The static content screen's view model: the base URL under which a page's relative links
 * resolve to the attachments of its own couchbase document (app.staticcontent.StaticContentQualifier
 * reads them back: the host names the page, the last path segment the attachment).
 */
public final class SessionViewModel extends ViewModel {

    public String getBaseUrl(StaticContentPage page) {
        return "de.renmeno.couchbase://" + page.getFileIdentifier() + "/";
    }
}
