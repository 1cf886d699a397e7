/*
 * Gson target with the same three JSON keys and fields as ClientBWSAuthenticationResponse.
 * RegistriertFuerBws maps to isRegistered, NickName to nickname and ErrorText to errorText. Keys
 * missing from the JSON leave false or null.
 */
package de.renmeno.tourset.models;

import com.google.gson.annotations.SerializedName;

public class ClientRegisterNicknameAuthenticationResponse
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
