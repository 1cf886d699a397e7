/*
 * Posts a user's star rating and text for a POI as an XML document. The constructor keeps the POI,
 * the user token, the given rating XML (or a fresh RateAndCommentApiResponse when it is null) and
 * the Rating. postComment fills that XML and sends it asynchronously through Retrofit. The outcome
 * is never returned; both callbacks publish a ClientPostCommentResponse on the default EventBus.
 * updateCommentXml parses, edits and reserializes the XML, and returns null on any exception.
 */
package de.renmeno.tourset.webservices;

import de.renmeno.tourset.models.ClientPostCommentResponse;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.RateAndCommentApiResponse;
import de.renmeno.tourset.models.Rating;
import de.renmeno.tourset.webservices.retrofit.ApiManager;
import de.renmeno.tourset.webservices.retrofit.MAdacApi;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostCommentWebserviceClient {

	private Rating rating;
	private Poi poi;
	private String userToken;
	/**
	 * These three values are sent unchanged as the classification arguments of postPoiRating on
	 * every call.
	 */
	private static final int idFachbereich = 8;
	private static final int group = 13;
	private static final int thema = 18;

	private RateAndCommentApiResponse xmlRateAndComment;
	private MAdacApi mAdacApi;

	public PostCommentWebserviceClient(Poi poi, String userToken, RateAndCommentApiResponse xmlRateAndComment, Rating rating) {
		this.poi = poi;
		this.userToken = userToken;
		if (xmlRateAndComment == null)
			this.xmlRateAndComment = new RateAndCommentApiResponse();
		else
			this.xmlRateAndComment = xmlRateAndComment;
		this.rating = rating;
		
		synchronized (this) {
			if (mAdacApi == null)
				mAdacApi = ApiManager.getmAdacApi();
		}
	}

	public void postComment() {
		// The POI key is the prefix and id joined, e.g. prefix "P" and id 42 give "P42". The XML
		// is built synchronously here, before enqueueing, so a failed update passes null as the
		// comment argument.
		final Call<ResponseBody> postPoiRatingCall = mAdacApi.postPoiRating(AuthenticationWebServiceClient.CLIENT_ID_VALUE, idFachbereich, group, thema,
				poi.getPoiPrefix() + poi.getId(), poi.getName(), updateCommentXml(xmlRateAndComment.getXmlString(), rating), userToken);
		
		postPoiRatingCall.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
				ClientPostCommentResponse clientPostCommentResponse = new ClientPostCommentResponse();
				// isSuccessful is true only for 2xx statuses, so a 4xx or 5xx answer also arrives
				// here and is reported as success false.
				clientPostCommentResponse.setSuccess(response.isSuccessful());
				EventBus.getDefault().post(clientPostCommentResponse);
			}

			@Override
			public void onFailure(final Call<ResponseBody> call, final Throwable t) {
				ClientPostCommentResponse clientPostCommentResponse = new ClientPostCommentResponse();
				clientPostCommentResponse.setSuccess(false);
				EventBus.getDefault().post(clientPostCommentResponse);
			}
		});
	}

	private String updateCommentXml(String xmlString, Rating rating) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// correct german text encoding problem
			xmlString = xmlString.replace("Pers\u00f6nliche", "Persoenliche");
			// Tag names now use the ASCII spelling, which the PersoenlicheBewertung lookup below
			// must match; the umlaut is put back after serialization.
			Document doc = dBuilder.parse(new InputSource(new StringReader(xmlString)));

			// update stars rating value
			Node elem = doc.getElementsByTagName("AllgemeineBewertung").item(0).getChildNodes().item(0);
			// The value node is found by position: the first AllgemeineBewertung element, its
			// first child, then that child's first child, which is written only when named Wert. A
			// missing element or child throws and ends in the catch.
			Node e = elem.getChildNodes().item(0);
			if (e.getNodeName().equals("Wert")) {
				e.setTextContent(rating.getStars() + "");
			}

			// updating rating text
			elem = doc.getElementsByTagName("PersoenlicheBewertung").item(0).getChildNodes().item(0);
			e = elem.getChildNodes().item(0);
			if (e.getNodeName().equals("Wert")) {
				e.setTextContent(rating.getRatingText() + "");
			}

			// update "freigabe des benutzers"
			Node nodeAttr = doc.getElementsByTagName("AdacBws").item(0).getAttributes()
					.getNamedItem("FreigabeDesBenutzers");
			// Setting an attribute node's text sets its value; when the element has no
			// FreigabeDesBenutzers attribute, none is added.
			if (nodeAttr != null)
				nodeAttr.setTextContent("true");

			// write xml to string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Indentation changes only whitespace in the posted XML, not its elements or values.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
			String comment = writer.getBuffer().toString();
			// Every occurrence is restored, tag names included, so the server receives the
			// original spelling.
			comment = comment.replace("Persoenliche", "Pers\u00f6nliche");
			return comment;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
