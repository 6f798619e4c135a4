package app.table;

import a2.ObjectPool;

import java.nio.ByteBuffer;

public abstract class Table {
    public int vtableOffset;
    public ByteBuffer buffer;
    public int position;
    public int size;

    public Table() {
        // Creates the shared ObjectPool the first time any Table is constructed.
        if (ObjectPool.instance == null) {
            ObjectPool.instance = new ObjectPool();
        }
    }

    // Reads the short at position + field, or 0 when the field lies beyond size
    public final int getShortField(int field) {
        // Example: with size 6, field 4 reads the short at position + 4, and field 6 returns 0.
        return field < this.size ? this.buffer.getShort(this.position + field) : 0;
    }
}
