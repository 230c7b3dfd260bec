/*
 * Runnable that CounterSpinListener hands to the engine from rise's second callback; run() calls
 * m() on that listener's CounterDisplay.
 */
package elranix.sprite;

class CounterSpinTask implements Runnable {
    final CounterSpinListener listener;

    CounterSpinTask(CounterSpinListener counterSpinListener) {
        this.listener = counterSpinListener;
    }

    @Override
    public void run() {
        this.listener.display.m();
    }
}
