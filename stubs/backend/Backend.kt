// Stand-in for the shop's backend (not reachable): data.tsv's goods (by style) and news, ten a page, on loopback.
package backend

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.json.*

object Backend {
    val url: String by lazy {
        val rows = File("stubs/backend/data.tsv").readLines().map { it.split('\t') }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val (kind, query) = exchange.requestURI.toString().drop(1).split('?')
            val (page, style) = query.split('&').map { it.substringAfter('=') } + ""
            val items = rows.filter { it[0] == kind && style in listOf("", it[1]) }.drop(page.toInt() * 10 - 10).take(10)
            val body = JSONArray(items.map { JSONObject().put("title", it[2]).put("image", it[3]) }).toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        "http://127.0.0.1:${server.address.port}/"
    }
}
