// Server stand-in (stubs/server): stands in for the sign-in service's token format. Access and ID
// tokens are JWTs signed with HMAC-SHA256 under the OAuth client secret of server.properties.
package com.cytevo.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

final class Tokens {

    private final byte[] key;

    Tokens(String secret) {
        this.key = secret.getBytes(StandardCharsets.UTF_8);
    }

    String sign(JSONObject claims) {
        String header = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = encode(claims.toString().getBytes(StandardCharsets.UTF_8));
        return header + "." + body + "." + encode(mac(header + "." + body));
    }

    /**
     * The claims of a token signed here and not expired, else null.
     */
    JSONObject verify(String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = mac(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, given)) return null;
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            if (claims.optLong("exp", 0) * 1000L < System.currentTimeMillis()) return null;
            return claims;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] mac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
