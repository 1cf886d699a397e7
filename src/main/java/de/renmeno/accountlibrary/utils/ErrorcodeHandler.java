package de.renmeno.accountlibrary.utils;

import android.content.Context;
import android.util.Log;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.MessageModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Wrapper class for all errorcode / errormessage querys. This class is using the errorcodes.xml
 * file from android/res/raw
 */
public class ErrorcodeHandler
{
    /**
     * Exactly one trailing occurrence of this two-character sequence is cut from messages in
     * retrieveMessageForResponse. A message ending in "\r\n\r\n" keeps one "\r\n".
     */
    private final String NEWLINE = "\r\n";
    private Context mContext;

    /**
     * Constructor
     * @param context The Android context (should be ApplicationContext)
     */
    public ErrorcodeHandler(Context context)
    {
        this.mContext = context;
    }

    /**
     * Retrieves the errormessage from the ResponseModel
     * @param error The errorcode from the ResponseModel
     * @param type The function that returned the response
     * @return Returns the message related to the response
     */
    public String retrieveMessageForResponse(ResponseModel error, CallType type)
    {
        // retrieve the dom from the errorcodes.xml file
        Document dom = getDom();
        XPathFactory fac = XPathFactory.newInstance();
        XPath xpath = fac.newXPath();

        // lowercase call type (not used in the queries)
        String errorCodeAffix = type.toString().toLowerCase();


        // The empty literal means no message has been found yet. Both lookup passes and the final
        // fallback test against it.
        String message = "";
        // first check if the error contains a common message (member related errors)
        for(MessageModel msg : error.Messages)
        {
            int errorcode = msg.Id;

            // check if there is a common message for this error code, if not continue with normal error code matching
            if(errorcode < 100999)
            {
                continue;
            }

            // get the country dependent error messages
            NodeList errorNodes;
            try
            {
                // The id is an int, so the concatenated predicate can only gain digits and a minus
                // sign. Only the first matching node is read, and later duplicates in the XML are
                // ignored.
                errorNodes = (NodeList)xpath.evaluate("/errorcodes/error[@id='" + errorcode + "']", dom.getDocumentElement(), XPathConstants.NODESET);
                if(errorNodes.getLength() > 0)
                {
                    message = ((Element) errorNodes.item(0)).getTextContent();
                    break;
                }
            }
            catch (XPathExpressionException e) 
            {
                Log.d("ErrorcodeHandler", e.getMessage());
                e.printStackTrace();
            }
        }

        // if there was no common error message, continue with the normal processing
        if(message == "")
        {
            // Second pass: every id is tried in list order, including those already tried above,
            // and the first id with an entry wins.
            for(MessageModel msg : error.Messages)
            {
                int errorcode = msg.Id;
                // get the country dependent error messages
                NodeList errorNodes;
                try
                {
                    errorNodes = (NodeList) xpath.evaluate("/errorcodes/error[@id='" + errorcode + "']", dom.getDocumentElement(), XPathConstants.NODESET);

                    if (errorNodes.getLength() > 0)
                    {
                        message = ((Element) errorNodes.item(0)).getTextContent();
                        break;
                    }
                }
                catch (XPathExpressionException e)
                {
                    Log.d("ErrorcodeHandler", e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        // no message could be retrieved
        if(message == "")
        {
            // Reached when Messages is empty, when no id has an entry, or when every evaluation
            // threw.
            message = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
        }

        // delete "\r\n" from the end of the string;
        // this may be caused by formatting in the errorcodes.xml file
        if(message.endsWith(NEWLINE))
        {
            message = message.substring(0, message.length() - NEWLINE.length());
        }
        return message;
    }

    /**
     * Retrieves the errormessage from the TokenResponseModel
     * @param error The TokenResponseModel
     * @param type The function that returned the response
     * @return Returns the message related to the response
     */
    public String retrieveMessageForTokenResponse(TokenResponseModel error, CallType type)
    {
        // retrieve the dom from the errorcodes.xml file
        Document dom = getDom();
        // A new XPath object is created per call, so the variable resolver set below applies only
        // to this lookup.
        XPathFactory fac = XPathFactory.newInstance();
        XPath xpath = fac.newXPath();

        // lowercase call type (not used in the queries)
        String errorCodeAffix = type.toString().toLowerCase();

        String message = "";

        // pass the response values as XPath variables instead of concatenating them into the query
        final String errorId = String.valueOf(error.getErrorMessage());
        final String errorDescription = String.valueOf(error.getErrorDescription());
        // The query reads $id and $description from here. Any other variable name resolves to
        // null.
        xpath.setXPathVariableResolver(new XPathVariableResolver()
        {
            @Override
            public Object resolveVariable(QName variableName)
            {
                if ("id".equals(variableName.getLocalPart())) return errorId;
                if ("description".equals(variableName.getLocalPart())) return errorDescription;
                return null;
            }
        });

        try
        {
            // check if there are specific XPATH queries for the error
            NodeList errorNodes = (NodeList)xpath.evaluate("/errorcodes/error[@id=$id and @error_description=$description]", dom.getDocumentElement(), XPathConstants.NODESET);

            if(errorNodes.getLength() > 0)
            {
                message = ((Element) errorNodes.item(0)).getTextContent();
            }
            else
            {
                // try to get general error messages for the error
                errorNodes = (NodeList)xpath.evaluate("/errorcodes/error[@id=$id]", dom.getDocumentElement(), XPathConstants.NODESET);

                if(errorNodes.getLength() > 0)
                {
                    message = ((Element) errorNodes.item(0)).getTextContent();
                }
            }
        } 
        catch (XPathExpressionException e) 
        {
            e.printStackTrace();
        }

        // no message could be retrieved
        if(message == "")
        {
            // Also used when an evaluation threw, because message is still empty then.
            message = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
        }

        return message;
    }

    /**
     * Retrieves the DOM for the XPATH evaluation
     * @return Returns the DOM representation from the resource
     */
    private Document getDom()
    {
        // read from the xml file
        InputStream in = mContext.getResources().openRawResource(R.raw.errorcodes);

        // This stays null if building the parser or parsing the resource fails.
        Document document = null;
        // create a DOM builder and parse the fragment
        DocumentBuilder builder;
        try 
        {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }
        catch (ParserConfigurationException e) 
        {
            e.printStackTrace();
            builder = null;
        }

        // parse the DOM
        try 
        {
            document = builder.parse(new InputSource(in));
        }
        catch (SAXException e)
        {
            e.printStackTrace();

        } 
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return document;
    }
}
