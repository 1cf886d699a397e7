/*
 * Gson target for an authentication response. The JSON keys RegistriertFuerBws, NickName and
 * ErrorText fill the registration flag, the nickname and the error text. Keys missing from the
 * JSON leave false or null.
 */
package de.renmeno.tourset.models;

import com.google.gson.annotations.SerializedName;

public class ClientBWSAuthenticationResponse
{
	@SerializedName("RegistriertFuerBws")
	private boolean isRegistered;
	@SerializedName("NickName")
	private String nickname;
	@SerializedName("ErrorText")
	private String errorText;

	public boolean isRegistered()
	{
		return isRegistered;
	}

	public void setRegistered(boolean isRegistered)
	{
		this.isRegistered = isRegistered;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getErrorText()
	{
		return errorText;
	}

	public void setErrorText(String errorText)
	{
		this.errorText = errorText;
	}

}
