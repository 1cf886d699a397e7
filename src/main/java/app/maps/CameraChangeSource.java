/*
 * Tells whether a camera change came from API code or from the user.
 */
package app.maps;

public enum CameraChangeSource
{
    API,
    USER;
}
