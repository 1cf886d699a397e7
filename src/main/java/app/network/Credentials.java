/*
 * Supplies credential strings through one accessor each for user, database, Apim and sync-gateway
 * secrets.
 */
package app.network;

public interface Credentials {

    String provideUserName();

    String provideUserPassword();

    String provideDbPassword();

    String provideLocalDbPassword();

    String provideApimPassword();

    String provideSyncgatewayConnectionUser();

    String provideSyncgatewayConnectionPassword();

}
