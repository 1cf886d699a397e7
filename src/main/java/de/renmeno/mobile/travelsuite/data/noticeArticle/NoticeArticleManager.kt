/*
 * Holds a remote and a local notice article data source, which only code in the same module can
 * pass in through the internal constructor.
 */
package de.renmeno.mobile.travelsuite.data.noticeArticle

import de.renmeno.mobile.travelsuite.data.noticeArticle.local.NoticeArticleLocalDataSource
import de.renmeno.mobile.travelsuite.data.noticeArticle.remote.NoticeArticleRemoteDataSource

class NoticeArticleManager internal constructor(
    private val noticeArticleRemoteDataSource: NoticeArticleRemoteDataSource,
    private val noticeArticleLocalDataSource: NoticeArticleLocalDataSource
) {
}
