/* Hides the CMS validation panel (the element with id "validCMS") when its remove image is clicked. */
(function () {
	function init() {
		var panel = document.getElementById('validCMS');
		if (!panel) {
			return;
		}
		var images = panel.getElementsByTagName('img');
		for (var i = 0; i < images.length; i++) {
			if (/(^|\s)validCMSRemove(\s|$)/.test(images[i].className)) {
				images[i].onclick = function () {
					panel.style.display = 'none';
					return false;
				};
			}
		}
	}
	if (window.addEventListener) {
		window.addEventListener('load', init, false);
	} else if (window.attachEvent) {
		window.attachEvent('onload', init);
	}
})();
