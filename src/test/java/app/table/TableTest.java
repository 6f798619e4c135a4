/*
 * Checks the bounds rule of getShortField on an anonymous Table set up by hand over a 16-byte
 * buffer.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import org.junit.Test;

/** Table.getShortField reads inside the table and gives 0 past its size. */
public class TableTest {
    @Test
    public void readsShortAtFieldOffsetWithinSize() {
        Table table = new Table() {};
        table.buffer = ByteBuffer.allocate(16).putShort(6, (short) 1234).putShort(8, (short) 99);
        table.position = 2;
        table.size = 6;
        assertEquals(1234, table.getShortField(4));
        // Offset 6 is not below size 6, so the read gives 0, though 99 sits at position 2 + offset
        // 6 = byte 8.
        assertEquals(0, table.getShortField(6));
    }
}
