/*
 * Carries the outcome of a client authentication call: encoded and raw token, error text and a
 * WebServiceResult. The constructor starts with empty strings and OK, so a response that is never
 * updated reads as a success with empty tokens.
 */
package de.renmeno.tourset.models;

import de.renmeno.tourset.enums.WebServiceResult;

public class ClientAuthenticationResponse
{
	private String tokenEncoded;
	private String tokenRaw;
	private String errorText;
	private WebServiceResult webServiceResult;

	public ClientAuthenticationResponse()
	{
		this.tokenEncoded = "";
		this.tokenRaw = "";
		this.errorText = "";
		this.webServiceResult = WebServiceResult.OK;
	}
	
	public WebServiceResult getWebServiceResult()
	{
		return webServiceResult;
	}

	public String getErrorText()
	{
		return errorText;
	}
	
	public String getTokenEncoded()
	{
		return tokenEncoded;
	}

	public void setTokenEncoded(String tokenEncoded)
	{
		this.tokenEncoded = tokenEncoded;
	}
	
	/**
	 * Maps a numeric result code to its WebServiceResult through
	 * WebServiceResult.getWebServiceResult.
	 */
	public void setWebServiceResult(int webServiceResult)
	{
		this.webServiceResult = WebServiceResult.getWebServiceResult(webServiceResult);
	}

	public void setWebServiceResult(WebServiceResult webServiceResult)
	{
		this.webServiceResult = webServiceResult;
	}

	public void setErrorText(String errorText)
	{
		this.errorText = errorText;
	}

	public String getTokenRaw()
	{
		return tokenRaw;
	}

	public void setTokenRaw(String tokenRaw)
	{
		this.tokenRaw = tokenRaw;
	}
}
