package de.renmeno.accountlibrary.apis.IdentityApi.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the registration and recovery endpoints: success and the service's messages.
 */
public class ResponseModel
{
    public boolean Success;
    public List<MessageModel> Messages = new ArrayList<>();
}
