package testing

import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * Answers one HTTP request on the loopback with [status] and [body]; the request line and the
 * request's body go to [onRequest]. Returns the server's base URL.
 */
fun oneRequestServer(status: String, body: String = "", onRequest: (requestLine: String, body: String) -> Unit): String {
    val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    thread {
        server.use {
            it.soTimeout = 10_000
            it.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                val head = generateSequence { input.readLine() }.takeWhile { line -> line.isNotEmpty() }.toList()
                val length = head.firstOrNull { line -> line.startsWith("Content-Length", true) }?.substringAfter(':')?.trim()?.toInt() ?: 0
                onRequest(head.first(), String(CharArray(length).also { chars -> input.read(chars) }))
                val bytes = body.toByteArray()
                socket.getOutputStream().write("HTTP/1.1 $status\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray() + bytes)
            }
        }
    }
    return "http://127.0.0.1:${server.localPort}"
}
