package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

/** Job 3: the weather record cache writes a buffer and reads its records back. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRecordTest {

    @Test
    public void theCacheStoresAListOfItemsAndReadsItBack() {
        FlatBufferStore store = new FlatBufferStore(RuntimeEnvironment.getApplication());
        assertNull(store.load());
        BufferBuilder b = new BufferBuilder();
        int name = b.createString("Paris");
        int tags = TableWriter.createIntVector(b, new int[]{4, 5, 6});
        int details = b.createVectorOfTables(new int[]{TableWriter.addIntField(b, 9)});
        b.startObject(12);
        b.addOffset(1, name);
        b.addIntField(2, 7);
        b.addIntField(3, ItemTypeMapper.mapCode(45));
        b.addIntField(4, 0);
        b.addOffset(9, tags);
        b.addOffset(11, details);
        int items = b.createVectorOfTables(new int[]{b.endObject()});
        b.startObject(5);
        b.addOffset(4, items);
        b.finish(b.endObject());
        assertTrue(store.save(b.sizedByteArray()));

        ItemList list = (ItemList) new FlatBufferStore(RuntimeEnvironment.getApplication()).load();
        assertEquals(1, list.getItemCount());
        Item item = list.getItem(0);
        assertEquals("Paris", item.getName());
        assertEquals(7, item.getId());
        assertEquals(3, item.getKind());
        assertEquals(0, item.getCount());
        assertEquals(3, item.getTags());
        assertEquals(0, item.getExtras());
        assertEquals(1, item.getDetailCount());
        ItemDetail detail = item.getDetail();
        assertEquals(9, detail.buffer.getInt(detail.position + detail.fieldOffset(4)));

        b = new BufferBuilder();
        b.startObject(5);
        b.finish(b.endObject());
        store.save(b.sizedByteArray());
        list = (ItemList) store.load();
        assertEquals(0, list.getItemCount());
        assertNull(list.getItem(0));
        store.save(new byte[]{1, 2});
        assertNull(store.load());
    }

    @Test
    public void theWeatherRecordKeepsEachFieldInItsSlot() {
        BufferBuilder b = new BufferBuilder();
        b.finish(FlatWeatherRecord.writeWeatherRecord(b, 1, 2, 3, 4000000000L, 5000000000L, (short) 6, 7, 0, 9));
        BaseRecordWriter r = ItemList.fromBuffer(ByteBuffer.wrap(b.sizedByteArray()));
        int[] ints = {1, 2, 3, 0, 0, 0, 7, 0, 9};
        for (int slot : new int[]{0, 1, 2, 6, 8}) {
            assertEquals(ints[slot], r.buffer.getInt(r.position + r.fieldOffset(4 + 2 * slot)));
        }
        assertEquals(4000000000L, r.buffer.getLong(r.position + r.fieldOffset(10)));
        assertEquals(5000000000L, r.buffer.getLong(r.position + r.fieldOffset(12)));
        assertEquals(6, r.buffer.getShort(r.position + r.fieldOffset(14)));
        assertEquals(0, r.fieldOffset(18));
    }

    @Test
    public void conditionCodesFoldIntoFiveWeatherKinds() {
        int[][] cases = {{2, 5}, {0, 5}, {45, 3}, {40, 3}, {8, 4}, {46, 4}, {21, 2}, {28, 2}, {32, 1}, {99, 1}};
        for (int[] c : cases) {
            assertEquals("code " + c[0], c[1], ItemTypeMapper.mapCode(c[0]));
        }
    }
}
