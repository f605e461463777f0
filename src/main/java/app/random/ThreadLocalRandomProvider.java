/*
 * Returns the calling thread's ThreadLocalRandom, which is a Random subclass, from its b method.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends oa.a_2 {
   @Override
   public final Random b() {
      ThreadLocalRandom current = ThreadLocalRandom.current();
      return (Random)current;
   }
}
