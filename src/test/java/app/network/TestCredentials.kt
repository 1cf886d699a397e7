/*
 * Returns a fixed, distinct value for each credential, so stores opened in tests get the same
 * names and passwords on every run.
 */
package app.network

/** Fixed credentials for tests that open the Couchbase stores. */
object TestCredentials : Credentials {
    override fun provideUserName() = "user"
    override fun provideUserPassword() = "password"
    override fun provideDbPassword() = "synced-db"
    override fun provideLocalDbPassword() = "local-db"
    override fun provideApimPassword() = "apim"
    override fun provideSyncgatewayConnectionUser() = "sync-user"
    override fun provideSyncgatewayConnectionPassword() = "sync-password"
}
