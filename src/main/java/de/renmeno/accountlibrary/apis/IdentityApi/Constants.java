package de.renmeno.accountlibrary.apis.IdentityApi;

/**
 * Global constants for http request and jsonDates
 *
 */
public class Constants
{
	/***********
	 * ENDPOINTS
	 ***********/

	/**
	 * The endpoint used to receive the token on post
	 */
	public static final String ENDPOINT_TOKEN                   = "Oauth/Token" ;
	public static final String ENDPOINT_REGISTER                = "api/identity/Register" ;
	public static final String ENDPOINT_FORGOTPASSWORD          = "api/identity/ForgotPassword";
	public static final String ENDPOINT_FORGOTUSERNAME          = "api/identity/ForgotUserName";

	/**
	 * Default scope value e.g. "Rollen"
	 */
	public static final String SCOPE_DEFAULT                    = "Rollen";

	/*********************
	 * HTTP Request timeout
	 ********************/
	public static final int CONNECTTIMEOUT                      = 30000;
	/**
	 * Both timeouts are in milliseconds, as HttpsURLConnection expects: 30000 is 30 s to connect
	 * and 15000 is 15 s of read inactivity.
	 */
	public static final int READTIMEOUT                         = 15000;

	/******
	 * MISC
	 *****/
	public static final String CHARSET_UTF8                     = "UTF-8";
	/**
	 * createQueryStringForParameters joins pairs with '&' and names to values with '='. For
	 * example, a="x y" and b="1" give "a=x+y&b=1".
	 */
	public static final char PARAMETER_DELIMITER                = '&';
	public static final char PARAMETER_EQUALS_CHAR              = '=';

	/**
	 * Json dates
	 */
	public static final String JSONDATEFORMAT                   = "yyyy-MM-dd'T'HH:mm";
}
