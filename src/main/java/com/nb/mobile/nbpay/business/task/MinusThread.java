/*
 * Background loop for holding the minus button: while the fragment's shared running flag is true,
 * it waits 200 ms and posts message 1 to the fragment's handler.
 */
package com.nb.mobile.nbpay.business.task;

/**
 * @className: MinusThread
 * @classDescription:减数量线程
 */
class MinusThread extends Thread{
	
	final TaskDetailFragment  fragment;
	
	MinusThread(TaskDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		while (fragment.running) {
			try {
				sleep(200);
				fragment.handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
}
