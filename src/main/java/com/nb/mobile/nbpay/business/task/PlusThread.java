/*
 * Background loop for holding the plus button: while the shared running flag is true, it waits 200
 * ms and posts message 2, which BuyNumHandler turns into an increment.
 */
package com.nb.mobile.nbpay.business.task;

/**
 * @className: PlusThread
 * @classDescription:加数量线程
 */
class PlusThread extends Thread{
	
	final TaskDetailFragment  fragment;
	
	PlusThread(TaskDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		while (fragment.running) {
			try {
				sleep(200);
				fragment.handler.sendEmptyMessage(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
}
