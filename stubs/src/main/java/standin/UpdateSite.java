/*
 * Stand-in for the update site, a server that can't be had here. On 127.0.0.1 it answers
 * /servermods/files?projectIds=<id> from <folder>/<id>/*.jar, oldest name first, and serves those
 * jars: java -cp stubs.jar standin.UpdateSite <folder> <port>
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarFile;

import org.bukkit.plugin.PluginDescriptionFile;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the update checker's query for a project with one JSON entry per jar in that project's
 * folder, sorted by file name and not by upload, and serves the jars it lists.
 */
public class UpdateSite {
	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final String files = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
		server.createContext("/servermods/files", exchange -> {
			String id = exchange.getRequestURI().getQuery().replaceFirst(".*projectIds=", "");
			File[] jars = new File(folder, id).listFiles((dir, name) -> name.endsWith(".jar"));
			JsonArray answer = new JsonArray();
			if (jars == null) {
				jars = new File[0];
			}
			Arrays.sort(jars);
			for (File jar : jars) {
				JsonObject entry = new JsonObject();
				try (JarFile jarFile = new JarFile(jar)) {
					entry.addProperty("name", new PluginDescriptionFile(jarFile.getInputStream(jarFile.getEntry("plugin.yml"))).getFullName());
				}
				entry.addProperty("fileName", jar.getName());
				entry.addProperty("downloadUrl", files + id + "/" + jar.getName());
				answer.add(entry);
			}
			send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> send(exchange, Files.readAllBytes(new File(folder, exchange.getRequestURI().getPath().substring(7)).toPath())));
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Update site on http://127.0.0.1:" + args[1]);
	}
}
