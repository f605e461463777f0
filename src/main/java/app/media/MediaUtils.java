/*
 * Collects unrelated static helpers: a queue factory that maps a capacity code and flag bits to a
 * queue class, a Poly1305 authenticator over 26-bit limbs, argument and job-state checks, a
 * hash-map capacity calculation and coroutine-job cancellation. The Poly1305 routine relies on
 * readUnsignedInt and writeLittleEndianInt for every conversion between bytes and numbers in the
 * key, the blocks and the tag. The class also acts as an item callback that runs each Invokable it
 * receives, and as a value supplier.
 */
package app.media;

import com.google.android.gms.internal.measurement.n_2;

import app.assetpack.NullChecks;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CancellationException;

import common.IntValue;
import common.Invokable;
import common.ItemCallback;
import common.SharedState;

import kotlinx.coroutines.channels.AbstractChannel;
import kotlinx.coroutines.channels.BufferOverflow;

import tasks.CompletableTask;
import tasks.Task;
import tasks.TaskImpl;

import config.SupplierRegistry;
import config.SupplierSource;
import config.ValueSupplier;

public class MediaUtils implements ItemCallback, ValueSupplier {

   public static final SharedState sharedState = new SharedState();
   public static final MediaUtils instance = new MediaUtils();
   public static final IntValue zeroValue = new IntValue(0);
   public static final int[] channelCounts = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
   public static final int[] sampleRates = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000,
         48000, -1, -1};
   public static final int[] bitrates = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280,
         1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
   public static final MediaUtils defaultInstance = new MediaUtils();

   /**
    * Capacity codes: -2 gives the default capacity, -1 a conflated queue, 0 a rendezvous queue,
    * Integer.MAX_VALUE an unbounded queue, and any other value a bounded queue. For example, (5,
    * 2) gives BoundedQueue(5, SUSPEND), and (7, 3) gives a RendezvousQueue.
    */
   public static queues.MessageQueue createChannel(int capacity, int flags) {
      BufferOverflow overflow;
      AbstractChannel channel;
      BufferOverflow bufferOverflow = BufferOverflow.SUSPEND;
      // Flag bit 1 overrides whatever capacity was passed with 0.
      if ((flags & 1) != 0) {
         capacity = 0;
      }
      // Flag bit 2 selects SUSPEND; without it the overflow is null.
      if ((flags & 2) != 0) {
         overflow = bufferOverflow;
      } else {
         overflow = null;
      }
      // The checks run in order, so a special code is never treated as an ordinary bounded size.
      if (capacity != -2) {
         if (capacity != -1) {
            if (capacity != 0) {
               if (capacity != Integer.MAX_VALUE) {
                  if (capacity == 1 && overflow == BufferOverflow.DROP_OLDEST) {
                     channel = new queues.ConflatedQueue(null);
                  } else {
                     channel = new queues.BoundedQueue(capacity, overflow, null);
                  }
               } else {
                  channel = new queues.UnboundedQueue(null);
               }
            } else {
               // Capacity 0 without SUSPEND becomes a one-slot bounded queue.
               if (overflow == bufferOverflow) {
                  channel = new queues.RendezvousQueue(null);
               } else {
                  channel = new queues.BoundedQueue(1, overflow, null);
               }
            }
         } else {
            // A conflated queue accepts only SUSPEND, so capacity -1 without flag bit 2 throws.
            if (!(overflow == bufferOverflow)) {
               throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }
            channel = new queues.ConflatedQueue(null);
         }
      } else {
         // The default capacity applies only with SUSPEND; otherwise one slot is used.
         if (overflow == bufferOverflow) {
            capacity = queues.MessageQueue.Defaults.defaultCapacity;
         } else {
            capacity = 1;
         }
         channel = new queues.BoundedQueue(capacity, overflow, null);
      }
      return channel;
   }

   // Poly1305 tag of data under a 32-byte key (r in bytes 0..15, s in bytes 16..31), using 26-bit limbs.
   public static byte[] poly1305Mac(byte[] key, byte[] data) {
      // r, clamped and split into limbs
      long r0 = readUnsignedInt(key, 0) >> 0 & 0x3ffffffL;
      // Each limb takes 26 bits, starting at bit 26·i of the key. The extra masks clear the bits
      // that Poly1305 clamping requires.
      long r1 = readUnsignedInt(key, 3) >> 2 & 0x3ffffffL & 0x3ffff03L;
      long r2 = readUnsignedInt(key, 6) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
      long r3 = readUnsignedInt(key, 9) >> 6 & 0x3ffffffL & 0x3f03fffL;
      long r4 = readUnsignedInt(key, 12) >> 8 & 0x3ffffffL & 0xfffffL;
      // 2^130 ≡ 5 (mod 2^130 − 5), so each product that overflows past the top limb folds back in
      // as its limb times 5.
      long s1 = r1 * 5L;
      long s2 = r2 * 5L;
      long s3 = r3 * 5L;
      long s4 = r4 * 5L;
      // Seventeen bytes hold the 16 message bytes and the pad byte, so bit 128 can be set.
      byte[] block = new byte[17];
      long h1 = 0L;
      int offset = 0;
      long h2 = 0L;
      long h3 = 0L;
      long h4 = 0L;
      long h0 = 0L;
      while (true) {
         int length = data.length;
         // Empty data skips the loop, so h stays 0 and the tag equals s.
         if (offset >= length) {
            break;
         }
         // copy the next block and append the 0x01 pad byte
         int min = Math.min(16, length - offset);
         System.arraycopy(data, offset, block, 0, min);
         block[min] = 1;
         // A short final block is zero-filled after its pad byte, which leaves block[16] at 0. A
         // full block has its pad at block[16].
         if (min != 16) {
            min++;
            Arrays.fill(block, min, 17, (byte) 0);
         }
         // The accumulator h gets the block added to it limb by limb.
         long a0 = h0 + (readUnsignedInt(block, 0) >> 0 & 0x3ffffffL);
         long a1 = h1 + (readUnsignedInt(block, 3) >> 2 & 0x3ffffffL);
         long a2 = h2 + (readUnsignedInt(block, 6) >> 4 & 0x3ffffffL);
         long a3 = h3 + (readUnsignedInt(block, 9) >> 6 & 0x3ffffffL);
         // The top limb takes 24 bits from bytes 12..15 plus the pad bit at position 24, which is
         // bit 128 of the block.
         long a4 = h4 + (readUnsignedInt(block, 12) >> 8 & 0x3ffffffL | block[16] << 24);
         // Schoolbook multiplication of h by r. Each carry from the limb below is added in, so the
         // next limb takes it.
         long d0 = a4 * s1 + (a3 * s2 + (a2 * s3 + (a1 * s4 + a0 * r0)));
         long d1 = a4 * s2 + (a3 * s3 + (a2 * s4 + (a1 * r0 + a0 * r1))) + (d0 >> 26);
         long d2 = a4 * s3 + (a3 * s4 + (a2 * r0 + (a1 * r1 + a0 * r2))) + (d1 >> 26);
         long d3 = a4 * s4 + (a3 * r0 + (a2 * r1 + (a1 * r2 + a0 * r3))) + (d2 >> 26);
         long d4 = a4 * r0 + (a3 * r1 + (a2 * r2 + (a1 * r3 + a0 * r4))) + (d3 >> 26);
         // The overflow above 2^130 is multiplied by 5 and added to limb 0. Its carry then goes
         // into h1, so h1 can slightly exceed 26 bits.
         long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
         h0 = carry & 0x3ffffffL;
         offset += 16;
         h4 = d4 & 0x3ffffffL;
         h3 = d3 & 0x3ffffffL;
         h2 = d2 & 0x3ffffffL;
         h1 = (d1 & 0x3ffffffL) + (carry >> 26);
      }
      // propagate carries, then pick h or h + 5 - 2^130, whichever is fully reduced
      long b2 = h2 + (h1 >> 26);
      long g2 = b2 & 0x3ffffffL;
      long b3 = h3 + (b2 >> 26);
      long g3 = b3 & 0x3ffffffL;
      long b4 = h4 + (b3 >> 26);
      long g4 = b4 & 0x3ffffffL;
      long b0 = (b4 >> 26) * 5L + h0;
      long g0 = b0 & 0x3ffffffL;
      long g1 = (h1 & 0x3ffffffL) + (b0 >> 26);
      // f = g + 5 − 2^130. The −2^26 on the top limb subtracts 2^130.
      long f0 = g0 + 5L;
      long f1 = (f0 >> 26) + g1;
      long f2 = g2 + (f1 >> 26);
      long f3 = g3 + (f2 >> 26);
      long f4 = g4 + (f3 >> 26) + -67108864L;
      // If f4 is negative (g < p), selectG is all ones and g is kept; otherwise f is chosen. No
      // branch is taken on the value.
      long selectG = f4 >> 63;
      long selectF = ~selectG;
      long t1 = f1 & 0x3ffffffL & selectF | g1 & selectG;
      long t2 = g2 & selectG | f2 & 0x3ffffffL & selectF;
      long t3 = g3 & selectG | f3 & 0x3ffffffL & selectF;
      // The 130-bit result is packed into 32-bit words, and s (key bytes 16..31) is added with
      // carries running upward.
      long out0 = readUnsignedInt(key, 16) + ((g0 & selectG | f0 & 0x3ffffffL & selectF | t1 << 26) & 0xffffffffL);
      long out1 = readUnsignedInt(key, 20) + ((t1 >> 6 | t2 << 20) & 0xffffffffL) + (out0 >> 32);
      long out2 = readUnsignedInt(key, 24) + ((t3 << 14 | t2 >> 12) & 0xffffffffL) + (out1 >> 32);
      long pad3 = readUnsignedInt(key, 28);
      byte[] tag = new byte[16];
      writeLittleEndianInt(tag, out0 & 0xffffffffL, 0);
      writeLittleEndianInt(tag, out1 & 0xffffffffL, 4);
      writeLittleEndianInt(tag, out2 & 0xffffffffL, 8);
      // The last word drops its carry out, so the tag is (h + s) mod 2^128.
      writeLittleEndianInt(tag, ((t3 >> 18 | (g4 & selectG | f4 & selectF) << 8) & 0xffffffffL) + pad3 + (out2 >> 32) & 0xffffffffL, 12);
      return tag;
   }

   /**
    * Reads four bytes little-endian as an unsigned value in 0..2^32−1. The final mask undoes sign
    * extension when the top byte is 0x80 or higher.
    */
   public static long readUnsignedInt(byte[] bytes, int offset) {
      return (((bytes[offset + 3] & 255) << 24) | ((bytes[offset + 2] & 255) << 16) | ((bytes[offset + 1] & 255) << 8) | (bytes[offset] & 255)) & 4294967295L;
   }

   /**
    * Writes the low 32 bits of value little-endian at offset and ignores any higher bits.
    */
   public static void writeLittleEndianInt(byte[] out, long value, int offset) {
      for (int index = 0; index < 4; index++) {
         out[offset + index] = (byte) ((value >> (index * 8)) & 255);
      }
   }

   /**
    * An item that is not an Invokable fails the cast with ClassCastException.
    */
   @Override
   public void accept(Object item) {
      ((Invokable) item).invoke();
   }

   public void drawStartPoint(float width, float top, float bottom, PathBuilder path) {
      path.lineTo(width, 0.0f);
   }

   @Override
   public Object supply() {
      SupplierSource source = SupplierRegistry.current;
      return n_2.s.zza().o();
   }

   public static CompletableTask getScope() {
      return new TaskImpl(null);
   }

   /**
    * Cancels the Task found under Task.Key in the context; a context without one is left
    * unchanged.
    */
   public static final void cancelJob(kotlin.coroutines.CoroutineContext coroutineContext, CancellationException cancellationException) {
      int marker = Task.marker;
      Task task = coroutineContext.get(Task.Key.INSTANCE);
      if (task != null) {
         task.cancel(cancellationException);
      }
   }

   /**
    * Zero passes; only negative values throw, and the message carries the name and the value.
    */
   public static void checkNonNegative(float value, String name) {
      if (value < 0.0F) {
         String format = String.format("%s %f must be positive", new Object[]{name, value});
         throw new IllegalArgumentException(format);
      }
   }

   /**
    * Both zero and negative speeds are rejected.
    */
   public static void checkSpeed(float speed) {
      if (speed <= 0.0F) {
         throw new IllegalArgumentException("Speed must be >= 0");
      }
   }

   /**
    * Returns normally while the job is active; otherwise it throws the job's own cancellation
    * exception.
    */
   public static final void checkCompleted(Task job) {
      if (!job.isActive()) {
         throw job.getCancellationException();
      }
   }

   /**
    * Sizes 0..2 give size + 1. From 3 up the result is size / 0.75 + 1, truncated, so 3 gives 5
    * and 10 gives 14. Sizes from 2^30 give Integer.MAX_VALUE, and negative sizes are returned
    * unchanged.
    */
   public static final int expandCapacity(int size) {
      int capacity;
      if (size >= 0) {
         if (size >= 3) {
            if (size < 1073741824) {
               capacity = (int) ((((float) size) / 0.75f) + 1);
            } else {
               capacity = Integer.MAX_VALUE;
            }
         } else {
            capacity = size + 1;
         }
      } else {
         capacity = size;
      }
      return capacity;
   }

   /**
    * Copies only the first entry in the map's iteration order into an immutable single-entry map.
    * An empty map fails at next().
    */
   public static final Map singletonFirstEntry(Map map) {
      NullChecks.checkParameter(map, "<this>");
      Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
      Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
      NullChecks.checkExpression(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
      return singletonMap;
   }

   /**
    * Looks up addSuppressed reflectively and swallows any exception, so a failed lookup or call
    * leaves the first throwable unchanged.
    */
   public static void addSuppressedSafely(Throwable throwable, Throwable throwable2) {
      try {
         Method declaredMethod = Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class});
         declaredMethod.invoke(throwable, new Object[]{throwable2});
      } catch (Exception unused) {
      }
   }

}
