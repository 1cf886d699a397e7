/* The membership card images of the stand-in identity service (see Accounts): the member number
 * as a GS1 DataBar and as a Data Matrix symbol, made by the served okapibarcode library and
 * drawn as PNG with the JDK's ImageIO. */
package standin

import uk.org.okapibarcode.backend.DataBar14
import uk.org.okapibarcode.backend.DataMatrix
import uk.org.okapibarcode.backend.HumanReadableLocation
import uk.org.okapibarcode.backend.Symbol
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object Barcodes {
    /** GS1 DataBar Omnidirectional of the member number's digits (at most 13). */
    fun dataBar(number: String, width: Int, transparent: Boolean): ByteArray =
        draw(DataBar14().apply { humanReadableLocation = HumanReadableLocation.NONE; content = number.filter(Char::isDigit).takeLast(13).ifEmpty { "0" } }, width, transparent)

    fun dataMatrix(number: String, width: Int, transparent: Boolean): ByteArray = draw(DataMatrix().apply { content = number }, width, transparent)

    /** The symbol's bars scaled to [width] pixels, black on white or on a transparent background. */
    private fun draw(symbol: Symbol, width: Int, transparent: Boolean): ByteArray {
        val scale = maxOf(1, width / symbol.width)
        val image = BufferedImage(symbol.width * scale, symbol.height * scale, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        if (!transparent) {
            graphics.color = Color.WHITE
            graphics.fillRect(0, 0, image.width, image.height)
        }
        graphics.color = Color.BLACK
        for (bar in symbol.rectangles) {
            graphics.fillRect((bar.x * scale).toInt(), (bar.y * scale).toInt(), (bar.width * scale).toInt(), (bar.height * scale).toInt())
        }
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
