package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * One message of a web service response: its error code and text.
 */
public class MessageModel
{
    public int Id;
    public String Message;
}
