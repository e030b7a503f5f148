/*
 * Converts OSG JSON responses into model objects: content metadata with its links, lists of
 * content challenges and of challenge results, and an error list, and it also reads a whole input
 * stream into a string. The methods are static and share no state. Each parser reads fields by
 * name: `get*` calls make a field mandatory and throw `JSONException` when it is absent or has the
 * wrong type, while `opt*` calls tolerate a missing field.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg;

import com.bridato.lcc.osg.model.Content;
import com.bridato.lcc.osg.model.Errors;
import com.bridato.lcc.osg.model.Link;
import com.minonia.cloudsdk.impl.pdstorage.media.osg.model.ContentChallenge;
import com.minonia.cloudsdk.impl.pdstorage.media.osg.model.ContentChallengeResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to convert a {@link JSONObject} to POJO.
 */
public class OSGJSONConvertor {
	
	public static Content parseContent(final JSONObject json) throws JSONException {
		final Content content = new Content();
		
		content.setChecksum(json.optString("checksum"));
		content.setContentToken(json.optString("contentToken"));
		// Size is the only mandatory field here, so a response without "size" makes the whole
		// parse fail with `JSONException`.
		content.setSize(Long.valueOf(json.getLong("size")));
		content.setName(json.optString("name"));
		content.setContentType(json.optString("contentType"));
		
		JSONArray links = json.optJSONArray("links");
		if (links != null) {
			// Parsed links are appended to the vector returned by `getLinks`, after any elements
			// it already holds.
			final Vector<Link> jsonLinks = content.getLinks();
			for (int i = 0; i < links.length(); i++) {
				final JSONObject lLink = links.optJSONObject(i);
				final Link link = new Link();
				link.setRel(lLink.optString("rel"));
				link.setHref(lLink.optString("href"));
				
				jsonLinks.addElement(link);
			}
		}
		
		return content;
	}
	
	public static List<ContentChallenge> parseContentChallenges(JSONObject json)
			throws JSONException {
		final List<ContentChallenge> challenges = new ArrayList<ContentChallenge>();
		// `getJSONArray` throws `JSONException` when "contentChallenges" is missing or is not an
		// array.
		JSONArray contentChallenges = json.getJSONArray("contentChallenges");
		if (contentChallenges != null) {
			for (int i = 0; i < contentChallenges.length(); i++) {
				final Object o = contentChallenges.get(i);
				// Entries that are not objects are skipped, so `[{...}, "x"]` yields one challenge
				// and the list can be shorter than the array.
				if (o instanceof JSONObject) {
					final JSONObject cc = (JSONObject) o;
					final ContentChallenge contentChallenge = new ContentChallenge();
					// The encrypted token, length and offset are mandatory: a missing field or a
					// non-numeric length or offset throws and discards the challenges already
					// parsed.
					contentChallenge.setEncryptedToken(cc.getString("encryptedToken"));
					contentChallenge.setLength(Integer.valueOf(cc.getInt("length")));
					contentChallenge.setOffset(Long.valueOf(cc.getLong("offset")));
					contentChallenge.setKey(cc.optString("key"));
					challenges.add(contentChallenge);
				}
			}
		}
		return challenges;
	}
	
	public static List<ContentChallengeResult> parseContentChallengeResults(
			JSONObject json) throws JSONException {
		final List<ContentChallengeResult> challengesResults = new ArrayList<ContentChallengeResult>();
		JSONArray contentChallenges = json
				.getJSONArray("contentChallengeResults");
		if (contentChallenges != null) {
			for (int i = 0; i < contentChallenges.length(); i++) {
				final Object o = contentChallenges.get(i);
				if (o instanceof JSONObject) {
					final JSONObject cc = (JSONObject) o;
					final ContentChallengeResult contentChallenge = new ContentChallengeResult();
					// "key" is mandatory for each result and "token" is optional.
					contentChallenge.setKey(cc.getString("key"));
					contentChallenge.setToken(cc.optString("token"));
					challengesResults.add(contentChallenge);
				}
			}
		}
		return challengesResults;
	}

	public static Errors parseErrors(JSONObject json) {
		Errors errors = new Errors();
		// Without an "errors" array, the result is an empty `Errors` rather than null.
		JSONArray jsonErrors = json.optJSONArray("errors");
		if (jsonErrors != null) {
			errors = new Errors();
			for (int i=0; i < jsonErrors.length(); i++) {
				// Entries that are not objects are skipped.
				final JSONObject jsonError = jsonErrors.optJSONObject(i);
				if (jsonError == null) {
					continue;
				}
				final com.bridato.lcc.osg.model.Error error = new com.bridato.lcc.osg.model.Error();
				errors.getErrors().addElement(error);
				error.setCode(Integer.valueOf(jsonError.optInt("code")));
				error.setMessage(jsonError.optString("message"));
			}
		}
		return errors;
	}
	
	public static String readStream(final InputStream in) throws IOException {
		// No charset is given, so bytes are decoded with the platform default charset.
		final InputStreamReader reader = new InputStreamReader(in);

		final StringBuffer sb = new StringBuffer();
		final char[] buf = new char[2048];

		// Reads in 2048-char chunks until `read` returns -1. A 5000-char body takes three reads
		// (2048, 2048, 904) and then the end-of-stream read.
		while (true) {
			final int nbRead = reader.read(buf, 0, buf.length);
			if (nbRead == -1) {
				break;
			}
			sb.append(buf, 0, nbRead);
		}
		// The caller's stream is closed here once it has been read to the end, so the caller must
		// not reuse it.
		in.close();

		return sb.toString();
	}
}
