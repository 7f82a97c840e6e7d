// Stand-in for the shop's backend, over goods.tsv and news.tsv.
package backend

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.json.*

object Backend {
    private val tables = listOf("goods", "news").associateWith { kind -> File("stubs/backend/$kind.tsv").readLines().map { it.split('\t') } }

    val url: String by lazy {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val (kind, query) = exchange.requestURI.toString().drop(1).split('?')
            val (page, style) = query.split('&').map { it.substringAfter('=') } + ""
            val items = tables.getValue(kind).filter { style in listOf("", it[0]) }.drop(page.toInt() * 10 - 10).take(10)
            val body = JSONArray(items.map { JSONObject().put("title", it[1]).put("image", it[2]) }).toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        "http://127.0.0.1:${server.address.port}/"
    }
}
