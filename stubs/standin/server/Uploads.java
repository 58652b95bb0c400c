// Part of the stand-in for the app's servers: the account-tools call (c=17601 getOssCredential) and, in place of the cloud storage it grants, an upload sink and the files, speech and pictures the server hands out.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * getOssCredential answers the raw AliyunToken JSON the app reads (status, Appkey, descinfo,
 * Token, ExpireTime); Appkey is the address to upload to. PUT or POST /upload/NAME keeps the body
 * and answers (as text) the address GET /files/NAME that serves it back. GET /tts?voice=&text=
 * is speech made by AiApi; GET /media/NAME.png a placeholder picture coloured by its name
 * (other media names are not served).
 */
public class Uploads {

    private final StandInServer server;

    Uploads(StandInServer server) {
        this.server = server;
        server.handle("getOssCredential", this::credential);
    }

    private Object credential(StandInServer.Req r) throws IOException {
        Map<String, Object> token = SpeakApi.map("status", "0", "descinfo", "SUCCESS",
                "Appkey", server.baseUrl() + "/upload/", "Token", UUID.randomUUID().toString().replace("-", ""),
                "ExpireTime", System.currentTimeMillis() / 1000 + 3600);
        StandInServer.send(r.exchange, 200, StandInServer.GSON.toJson(token).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
        return StandInServer.ANSWERED;
    }

    /** Answers the GET and upload requests it knows; false for the others (the cmd POSTs). */
    boolean serve(HttpExchange ex, String uri) throws IOException {
        String method = ex.getRequestMethod();
        if (("PUT".equals(method) || "POST".equals(method)) && uri.startsWith("/upload/") && uri.length() > 8) {
            String name = uri.substring(8).split("\\?")[0].replace('/', '_');
            String url = server.putFile(name, StandInServer.readAll(ex.getRequestBody()));
            ex.getResponseHeaders().set("Location", url);
            StandInServer.send(ex, 200, url.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            return true;
        }
        if (!"GET".equals(method)) {
            return false;
        }
        if (uri.startsWith("/files/")) {
            byte[] file = server.file(uri.substring(7));
            StandInServer.send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, StandInServer.contentType(uri));
        } else if (uri.startsWith("/tts?")) {
            Map<String, String> q = AiApi.query(uri.substring(5));
            StandInServer.send(ex, 200, AiApi.wav(q.getOrDefault("text", ""), q.getOrDefault("voice", "")), "audio/wav");
        } else if (uri.startsWith("/media/") && uri.endsWith(".png")) {
            StandInServer.send(ex, 200, picture(uri.hashCode()), "image/png");
        } else if (uri.startsWith("/media/")) {
            StandInServer.send(ex, 404, new byte[0], "text/plain");
        } else {
            return false;
        }
        return true;
    }

    /** 96 px: a mid-tone square with a lighter square inside, so it shows on light and dark screens. */
    private static byte[] picture(int seed) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int base = 0x404040 | (seed & 0x7F7F7F), light = base | 0x808080;
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                boolean inner = x >= 24 && x < 72 && y >= 24 && y < 72;
                image.setRGB(x, y, inner ? light : base);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
