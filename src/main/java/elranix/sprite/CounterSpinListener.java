package elranix.sprite;

import org.andengine.c.c_2;

/**
 * Registered on rise. The first callback does nothing; the second hands CounterSpinTask to
 * the engine.
 */
class CounterSpinListener implements org.andengine.c.a.i {
    final CounterDisplay display;

    CounterSpinListener(CounterDisplay display) {
        this.display = display;
    }

    @Override
    public void a(org.andengine.d.i.e<c_2> modifier, c_2 pItem) {}

    @Override
    public void b(org.andengine.d.i.e<c_2> modifier, c_2 pItem) {
    	 elranix.gs.ads.ResourceManager.getInstance().engine.a(new CounterSpinTask(this));
    }
}
