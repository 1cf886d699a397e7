/*
 * Maps numeric result ids from web service calls onto named constants, covering connection states,
 * HTTP-style statuses and API error numbers. getWebServiceResult resolves an id to its constant,
 * and each constant can also hold a message text set at run time.
 */
package de.renmeno.tourset.enums;

public enum WebServiceResult {

	CONNECTION_ERROR(0), 
	USER_NOT_AUTHENTICATED(1), 

	UNKNOWN_ERROR(99), 
	TOURSET_NOT_FOUND_ERROR(107), 
	
	OK(200),
	PARTIAL_CONTENT(206), 
	BAD_REQUEST(400), 
	FORBIDDEN(403), 
	GENERAL_ERROR(404), 
	NO_PEER_CERTIFICATE(999), 
	
	GENERAL_API_ERROR(111000), 
	INVALID_EMAIL(111001), 
	PASSWORD_MUST_BET_SET(111002), 
	AUTHENTICATION_FAILED_OLD(111003), 
	TOKEN_MUST_BE_SET(111004), 
	INVALID_TOKEN(111005), 
	INVALID_MEMBER_NUMBER(111006), 
	LAST_NAME_MUST_BE_SET(111007), 
	FIRST_NAME_MUST_BE_SET(111008), 
	INVALID_PASSWORD(111009), 
	INVALID_MEMBER_NUMBER_OR_EMAIL(111010),  
	INVALID_ADDRESS_CODE(111011), 
	INVALID_POST_CODE(111014), 
	REGISTRATION_FAILED(111015), 
	RESET_PASSWORD_FAILED(111016), 
	COMPANY_NAME_MUST_BE_SET(111021), 
	RESET_USERNAME_FAILED(111022), 
	
	AUTHENTICATION_FAILED(103006),
	USER_INPUT_NOT_IDENTICAL_WITH_MEMBER_ADDRESS_DATA(111023),
	PASSWORD_INPUT_TREE_TIMES_WRONG(111024),
	
	
	GENERAL_API_L_ERROR(103000),
	
	INVALID_GRANT(103032),
	USER_LOCKED(104002),
	USER_ALREADY_REGISTERED(104601),
	INVALID_PERSON_PARAMETER(104702),
	LOGIN_ID_ALREADY_EXISTS(104904);
	
	/**
	 * Mutable and shared: each enum constant is a single instance, so text set on one is seen by
	 * every holder of it until replaced. It stays null until set.
	 */
	private String resultText;

	private int resultId;

	private WebServiceResult(int resultId) {
		this.resultId = resultId;
	}

	/**
	 * Linear search; the ids are unique but not sorted, so their order does not matter.
	 * getWebServiceResult(404) gives GENERAL_ERROR, and an unmatched id gives null.
	 */
	public static WebServiceResult getWebServiceResult(int resultID) {
		for (WebServiceResult e : WebServiceResult.values()) {
			if (e.getResultId() == resultID) {
				return e;
			}
		}
		return null;
	}

	public int getResultId() {
		return resultId;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
}
