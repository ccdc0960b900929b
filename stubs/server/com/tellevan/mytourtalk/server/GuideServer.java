// Stand-in for the guide server (tour audio, directory changes, directory images), computed from the files in stubs/server/data.
package com.tellevan.mytourtalk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class GuideServer {

	/** The data files: audio/tracks.txt, audio samples, directory_items.txt, images/. */
	static final File DATA = new File("stubs/server/data");

	/** The key string AudioPlayerService.decryptFile hands to AudioEncrypter, used the same way. */
	static final String KEY = "DES_KEY_PLACEHOLDER";

	private static HttpServer server;
	private static boolean waiting;

	public static synchronized void start() {
		if (server != null || waiting || bind()) {
			return;
		}
		// Another GuideServer (another Robolectric sandbox or JVM) serves the same data on the port:
		// this one takes the port over when that one ends.
		waiting = true;
		Thread retry = new Thread(() -> {
			try {
				while (waitingToBind()) {
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
			}
		});
		retry.setDaemon(true);
		retry.start();
	}

	private static synchronized boolean waitingToBind() {
		waiting = waiting && !bind();
		return waiting;
	}

	private static boolean bind() {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		} catch (BindException e) {
			return false;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", GuideServer::handle);
		server.start();
		return true;
	}

	public static synchronized void stop() {
		waiting = false;
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/octet-stream";
		try {
			if (host.equals("apps.guideapp.example")) {
				if (path.equals("/api/App/1/DirectoryItems")) {
					body = directoryItems(parameter(exchange.getRequestURI().getRawQuery(), "changedSince"));
					type = "application/json";
				} else if (path.startsWith("/apps/1/directory-item/")) {
					File image = new File(DATA, "images/" + path.substring("/apps/1/directory-item/".length()));
					body = image.isFile() ? Files.readAllBytes(image.toPath()) : null;
					type = "image/png";
				}
			} else if (host.equals("audio.guide.example")
					|| (host.equals("audio.trackhost.example") && path.endsWith(".mp3E"))) {
				body = audio(path.substring(1));
				type = "audio/mpeg";
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	private static String parameter(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	/**
	 * The places of directory_items.txt (lines "yyyy-MM-dd HH:mm:ss<TAB>JSON object") changed after
	 * the given time, as {"Data":[...]}.
	 */
	static byte[] directoryItems(String changedSince) throws IOException {
		StringBuilder data = new StringBuilder();
		for (String line : Files.readAllLines(new File(DATA, "directory_items.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\t", 2);
			if (parts[0].compareTo(changedSince) > 0) {
				data.append(data.length() == 0 ? "" : ",").append(parts[1]);
			}
		}
		return ("{\"Data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The sample audio that audio/tracks.txt (lines "sample<TAB>track file name") gives a track,
	 * asked for as its file name with spaces as "_" plus ".mp3", or ".mp3E" for the DES-encrypted form.
	 */
	static byte[] audio(String requested) throws Exception {
		boolean encrypted = requested.endsWith(".mp3E");
		if (!encrypted && !requested.endsWith(".mp3")) {
			return null;
		}
		String name = requested.substring(0, requested.lastIndexOf('.'));
		List<String> lines = Files.readAllLines(new File(DATA, "audio/tracks.txt").toPath(), StandardCharsets.UTF_8);
		for (String line : lines) {
			String[] parts = line.split("\t", 2);
			if (parts.length == 2 && parts[1].replace(" ", "_").equals(name)) {
				byte[] sample = Files.readAllBytes(new File(DATA, "audio/" + parts[0]).toPath());
				return encrypted ? encrypt(sample) : sample;
			}
		}
		return null;
	}

	private static byte[] encrypt(byte[] audio) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes())));
		return cipher.doFinal(audio);
	}
}
